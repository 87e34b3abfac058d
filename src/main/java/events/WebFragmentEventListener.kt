package events

/** An activity hosting a web page that wants to hear from it: told the page's title text. */
interface WebFragmentEventListener {
    fun print(title: String)
}
