package viewmodel

import com.google.gson.Gson

private val gson = Gson()

/** The account screens' copy of a rewards model (the same JSON fields, as the backend sends them). */
internal inline fun <reified T> Any.toAccountModel(): T = gson.fromJson(gson.toJson(this), T::class.java)
