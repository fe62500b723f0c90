package app.download

import java.net.URL

// The share URL's path without the leading "/": http://host/iAbc -> "iAbc"
internal fun urlPath(url: String): String = URL(url).path.removePrefix("/")
