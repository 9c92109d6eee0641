/*
 * Collects analytics for one image editor session and sends them through AnalyticsService. flush
 * stamps the session start, and trackScreen opens a tool by clearing the gathered values.
 * trackEventWithParams gathers the parameter values of a tool, and setUserProperty closes the
 * tool, logging one operator event per gathered value or one default event. trackEvent ends the
 * session with a rounded duration and the applied-tool count, then resets both. The three fields
 * carry this state from call to call, so results depend on the calls arriving in that order.
 */
package com.minonia.android.features.image.editor

import android.content.res.Resources
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.image.editor.imgly.analytics.api.ImageEditorAnalytics
import com.minonia.android.util.Logger2

class ImageEditorAnalyticsTracker(
    private val log: Logger2,
    private val resources: Resources,
    private val analyticsService: AnalyticsService
) : ImageEditorAnalytics {

    /**
     * Set by flush and reset to 0 by trackEvent, so if trackEvent runs without a prior flush the
     * elapsed time is the whole current clock value.
     */
    private var startTime: Long = 0
    /**
     * Counts the tools closed with "APPLY" since the last trackEvent.
     */
    private var operatorCount = 0
    /**
     * Maps parameter names to values for the tool that is open, and is cleared when a tool opens
     * and again after it closes.
     */
    private var operatorValues: MutableMap<String, String> = mutableMapOf()

    private fun trackOperator(operator: String, subOperator: String, value: String) {
        // "N/A" is sent as is, while any other sub operator is formatted together with the
        // operator name through a string resource.
        val subOp = if (subOperator == "N/A") subOperator else {
            resources.getString(
                R.string.photo_editor_analytics_sub_operator_attribute_text,
                operator,
                subOperator
            )
        }
        val attributes = mapOf(
            "Operator Name" to operator,
            "Sub Operator Name" to subOp,
            "Value" to value
        )
        analyticsService.logEventWithAttributes(R.string.event_photo_editor_operator_applied, attributes)
    }

    override fun trackEvent(status: String) {
        val tag = "b"
        log.debug(tag, "onImageEditorClose with status = $status")
        // step 2: fetch difference from endTime to startTime in seconds
        val endTime: Long = System.currentTimeMillis()
        val timeSpentInMS: Long = endTime - startTime
        // step 3: round the time up to the next multiple of 10 seconds
        var timeSpentInSeconds: Long = (timeSpentInMS) / 1000
        // Whole seconds are truncated and then rounded up to a multiple of 10: 23 s has remainder
        // 3 and gives 23 - 3 + 10 = 30, 40 s stays 40, 11 s gives 20, and anything up to 10 s,
        // such as 10999 ms giving 10, reports 10.
        if (timeSpentInSeconds > 10) {
            val remainder = timeSpentInSeconds % 10
            if (remainder != 0L) {
                timeSpentInSeconds = timeSpentInSeconds - remainder + 10
            }
        } else {
            // 10 seconds or less count as 10
            timeSpentInSeconds = 10
        }
        val timeGroup = resources.getString(
            R.string.photo_editor_analytics_time_spent_attribute_text,
            timeSpentInSeconds
        )
        log.debug(tag, "tagImageEditCompleteEvent with timeGroup =$timeGroup")
        val attributes = mapOf(
            "Time Spent" to timeGroup,
            "Number Of Operators" to operatorCount.toString(),
            "Status" to status
        )
        // Add parameters to the event
        analyticsService.logEventWithAttributes(R.string.event_photo_editor_closed, attributes)
        // set back to 0
        operatorCount = 0
        startTime = 0
    }

    override fun flush() {
        val tag = "b"
        // step 1: collect the start time
        startTime = System.currentTimeMillis()
        log.debug(tag, "onImageEditorOpen called at time =$startTime")
    }

    override fun setUserProperty(toolName: String, status: String) {
        val tag = "b"
        log.debug(tag, "onImageEditorToolClose for tool=$toolName with result=$status")
        // A status other than "APPLY" logs no event and leaves the count as is, but the gathered
        // values are still cleared at the end.
        if ("APPLY" == status) {
            operatorCount++
            val operatorName = when (toolName) {
                "imgly_tool_filter" -> resources.getString(
                    R.string.image_editor_imgly_filter_title_name
                )
                "imgly_tool_overlay" -> resources.getString(
                    R.string.image_editor_imgly_overlay_title_name
                )
                "imgly_tool_transform" -> resources.getString(
                    R.string.image_editor_imgly_transform_title_name
                )
                "imgly_tool_adjustment" -> resources.getString(
                    R.string.image_editor_imgly_adjustments_title_name
                )
                "imgly_tool_frame" -> resources.getString(
                    R.string.image_editor_imgly_frame_title_name
                )
                "imgly_tool_text_options" -> resources.getString(
                    R.string.image_editor_imgly_text_title_name
                )
                "imgly_tool_text_design_options" -> resources.getString(
                    R.string.image_editor_imgly_textDesign_title_name
                )
                "imgly_tool_brush" -> resources.getString(
                    R.string.image_editor_imgly_brush_title_name
                )
                "imgly_tool_focus" -> resources.getString(
                    R.string.image_editor_imgly_focus_title_name
                )
                "imgly_tool_sticker_options" -> resources.getString(
                    R.string.image_editor_imgly_sticker_title_name
                )
                else -> {
                    "UNKNOWN"
                }
            }
            //case no value where added for a given operator
            if (operatorValues.isEmpty()) {
                // With nothing gathered a single event is logged: focus, overlay and transform get
                // their own default sub operator names, and every other tool gets "N/A", which
                // trackOperator leaves unformatted.
                val subOperatorName = when (toolName) {
                    "imgly_tool_focus" -> "NO_FOCUS"
                    "imgly_tool_overlay" -> "imgly_overlay_none"
                    "imgly_tool_transform" -> "Custom"
                    else -> "N/A" // generic value when no parameter was set for the operator
                }
                trackOperator(operatorName, subOperatorName, "N/A")
                //case value where added for a given operator
            } else {
                // map is used only for its side effect, logging one operator event per gathered
                // entry with the key as the sub operator name and the entry's value.
                operatorValues.map { (key, value) -> trackOperator(operatorName, key, value) }
            }
        }
        // Clearing here keeps the values of one tool out of the events of the next tool.
        operatorValues.clear()
    }
    
    override fun trackScreen(tool: String) {
        val tag = "b"
        log.debug(tag, "onImageEditorToolOpen for tool=$tool")
        operatorValues.clear()
    }

    override fun trackEventWithParams(tool: String, rawParams: LinkedHashMap<*, *>) {
        // The analytics interface declares a raw map; the editor always passes string keys and values.
        @Suppress("UNCHECKED_CAST")
        val params = rawParams as LinkedHashMap<String, String>
        val tag = "b"
        log.debug(tag, "onImageEditorToolChangesApplied for tool=$tool with values=${params.size}")
        // Adjustment and brush merge each call's params into the gathered values, adding keys and
        // overwriting repeats, while every other tool replaces the whole map with the latest
        // params.
        if (tool == "imgly_tool_adjustment" || tool == "imgly_tool_brush") {
            params.entries.forEach {
                operatorValues[it.key] = it.value
            }
        } else {
            operatorValues = params
        }
    }
}
