/*
 * Counts a response plus every earlier one linked through priorResponse; a lone response gives 1.
 */
package app.elvofen

import okhttp3.Response

private fun Response.getPriorResponse(): Response? {
	return this.priorResponse
}

fun Response.countPriorResponses(): Int {
	return generateSequence(this) { it.getPriorResponse() }.count()
}
