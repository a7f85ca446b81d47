// Stands in for the camera library's session holder: X the Handler its callbacks run on.
package P3

import android.os.Handler

class r_2(val X: Handler?)
