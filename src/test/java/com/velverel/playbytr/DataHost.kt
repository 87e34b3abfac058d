package com.velverel.playbytr

import backend.StandInBackend
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.runner.notification.RunNotifier

/** The start's host with the backend stand-in serving a copy of its data, changed by [edit]. */
open class DataHost(testClass: Class<*>, private val edit: (data: JsonObject) -> Unit) : StartApp.Host(testClass) {
    override fun run(notifier: RunNotifier) {
        val data = JsonParser.parseString(File(StandInBackend.DEFAULT_DATA).readText()).asJsonObject
        edit(data)
        val file = File.createTempFile("backend-data", ".json").apply { writeText(data.toString()) }
        System.setProperty("playbytr.backend.url", StandInBackend(file.toPath()).start(0).baseUrl())
        super.run(notifier)
    }
}
