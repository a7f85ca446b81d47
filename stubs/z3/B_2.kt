// Stands in for the UI engine's key event responder.
package z3

interface B_2
{
    fun a(keyEvent: android.view.KeyEvent, pigeonResult: T0.d)
}
