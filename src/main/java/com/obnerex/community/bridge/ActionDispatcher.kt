/*
 * Turns a page's action name and JSON data into an Action. Names are the simple class names,
 * "DownloadFile" and "NavigateToExternalUri". Any other name, including one in a different case,
 * gives InvalidAction without parsing. JSON that Jackson rejects gives InvalidJson carrying the
 * exception.
 */
package com.obnerex.community.bridge

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Reads the action the page names from the JSON it sends with it.
 */
class ActionDispatcher(private val mapper: ObjectMapper) {
    sealed class DispatchResult {
        data class Ok(val action: Action) : DispatchResult()
        data class InvalidJson(val error: Throwable) : DispatchResult()
        object InvalidAction : DispatchResult()
    }

    fun dispatch(actionName: String, actionData: String): DispatchResult {
        // An unknown name returns before the data is read, so invalid data under an unknown name
        // still reports InvalidAction.
        val type = actions[actionName] ?: return DispatchResult.InvalidAction
        return try {
            DispatchResult.Ok(mapper.readValue(actionData, type))
        } catch (e: JsonProcessingException) {
            DispatchResult.InvalidJson(e)
        }
    }

    private companion object {
        /**
         * Keyed by simpleName, so renaming an Action subclass changes the name the page must send.
         */
        val actions = listOf(Action.DownloadFile::class.java, Action.NavigateToExternalUri::class.java)
            .associateBy { it.simpleName }
    }
}
