/*
 * Formats a stack frame as its text prefixed with "at ".
 */
package app.util

object StackTraceLineFormatter: Function1<@ParameterName(name = "element") StackTraceElement, String>
{
	override fun invoke(element: StackTraceElement): String
	{
		return "at $element"
	}
}
