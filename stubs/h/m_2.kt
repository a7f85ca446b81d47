// Stands in for the emoji library's edit text.
package h

import android.content.Context
import android.widget.EditText

class m_2(context: Context) : EditText(context)
