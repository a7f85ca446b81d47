// Stands in for the UI engine's key event channel.
package A

class J_2(messenger: J3.f_2)
{
    val X = A1.b_2(messenger, "keyevent")
}
