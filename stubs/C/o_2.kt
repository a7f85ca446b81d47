// Stands in for the camera library's direct executor: runs each command at once.
package C

import java.util.concurrent.Executor

class o_2 : Executor
{
    override fun execute(command: Runnable) = command.run()
}
