/*
 * Writes messages to Android logcat only while logging is switched on, adding an optional fixed
 * prefix to each tag and the current thread id to each message. Every level method takes the same
 * path: format the message with its arguments, optionally put the caller's file, line, class and
 * method in front, then write to logcat. json and xml pretty-print their input and pass it to d,
 * and largeLog splits long text into chunks. Token masking reads a debug flag from shared
 * preferences on every call, and both logging flags start false until their setters are called.
 */
package com.bridato.syncdrive.android.model.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.util.Logger;
import com.minonia.mockable.java.lang.ThreadUtils;
import com.minonia.salt.util.Log;

import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("AndroidUtilLog")
public class LogImpl implements Logger, Log, com.minonia.android.util.Log, NetworkLogger, Serializable {


	/**
	 * Left out of Java serialization and used only by checkToMaskTokenInLogs to open shared
	 * preferences.
	 */
	transient private final Context context;

	private boolean mLogToLogCat;
	private final String prefixTag;
	private boolean mIncludeLogSource;
    /**
     * Worked out once in the constructor, so getFullTag skips formatting when the prefix is null
     * or empty.
     */
    private final boolean isPrefixTagEmpty;
    private final ThreadUtils threadUtils;


	public LogImpl(final ThreadUtils threadUtils, final Context context, final String prefixTag) {
	    this.threadUtils = threadUtils;
		this.context = context;
		this.prefixTag = prefixTag;
		isPrefixTagEmpty = TextUtils.isEmpty(prefixTag);
	}

	/**
	 * Does nothing unless logcat output and source logging are both on and the message is not
	 * null; otherwise the message comes back unchanged.
	 */
	private String decorateWithStackSource(final String message) {
		String decorated = message;

		if (mLogToLogCat && mIncludeLogSource && message != null) {
			String thisClassName = getClass().getName();
			StackTraceElement[] stacktrace = threadUtils.currentThread().getStackTrace();
			int callerClassNdx = stacktrace.length;
			StackTraceElement relevantFrame = null;

			// the frame just above the outermost call into this class is the caller
			while (0 < --callerClassNdx) {
				if (thisClassName.equals(stacktrace[callerClassNdx].getClassName())) {
					relevantFrame = stacktrace[callerClassNdx + 1];
					break;
				}
			}

			String source = null;

			if (relevantFrame != null) {
				// Native frames carry no line number, so the frame's own text form is used.
				if (relevantFrame.isNativeMethod()) {
					source = relevantFrame.toString();
				} else {
					final String format = "%s:%d:%s.%s";
					source = String.format(format,
							relevantFrame.getFileName(),
							relevantFrame.getLineNumber(),
							relevantFrame.getClassName(),
							relevantFrame.getMethodName());
				}
			}

			if (source != null) {
				decorated = source + "\t" + message;
			}
		}

		return decorated;
	}

	@Override
	public String checkToMaskTokenInLogs(final String value) {
		// The flag is read again on every call, and its default of true leaves values unmasked
		// unless it has been stored as false.
		SharedPreferences priv = context.getSharedPreferences("GeneralPref",
				Context.MODE_PRIVATE);
		boolean mIsDebugMode = priv.getBoolean("in_debug_mode", true);
		String returnString = value;

		// Only values longer than 10 characters are masked: "abcdefghijkl" (12 characters) becomes
		// "abcde......hijkl", and shorter values come back unchanged.
		if (!mIsDebugMode && null != value && 10 < value.length()) {
			returnString = value.substring(0, 5);
			returnString += "......";
			returnString += value.substring(value.length() - 5, value.length());
		}

		return returnString;
	}

	@Override
	public int d(final String tag, final String message, final Object... args) {
		// Formatting is skipped while logcat output is off, so a bad format string cannot throw
		// then; the method returns 0 whenever nothing is written.
		String formatted = mLogToLogCat ? getFormattedString(message, args) : message;
		formatted = decorateWithStackSource(formatted);
		int result = 0;

		if (mLogToLogCat && formatted != null) {
			// The message goes out with the thread id in front, for example "[12]\t " for thread
			// 12.
			result = android.util.Log.d(getFullTag(tag), getThreadId() + formatted);
		}

		return result;
	}

	@Override
	public int e(final String tag, final String message, final Throwable th, final Object... args) {
		String formatted = mLogToLogCat ? getFormattedString(message, args) : message;
		formatted = decorateWithStackSource(formatted);
		int result = 0;

		if (mLogToLogCat && formatted != null) {
			result = android.util.Log.e(getFullTag(tag), getThreadId() + formatted, th);
		}

		return result;
	}

	protected String getFormattedString(final String format, final Object... args) {
		String formatted = format;

		// With no arguments the message is used as it is, so a lone "%" in plain text never
		// reaches String.format.
		if (0 < args.length && format != null) {
			formatted = String.format(format, args);
		}

		return formatted;
	}

	/**
	 * Prefix and tag are joined with no separator: prefix "Sync" and tag "Net" give "SyncNet".
	 */
	protected String getFullTag(final String tag) {
		String fullTag = tag;

		if (!isPrefixTagEmpty) {
			String tagFormat = "%s%s";
			fullTag = String.format(tagFormat, prefixTag, tag);
		}

		return fullTag;
	}

	@Override
	public boolean getLogToLogCat() {
		return mLogToLogCat;
	}

	String getThreadId() {
        Long threadId = threadUtils.currentThread().getId();
		return String.format("[%d]\t ", threadId);
	}

	@Override
	public int i(final String tag, final String message, final Object... args) {
		String formatted = mLogToLogCat ? getFormattedString(message, args) : message;
		formatted = decorateWithStackSource(formatted);
		int result = 0;

		if (mLogToLogCat && formatted != null) {
			result = android.util.Log.i(getFullTag(tag), getThreadId() + formatted);
		}

		return result;
	}

	/**
	 * The kind of content is chosen only by its first character; anything not starting with "{" or
	 * "[", including text with leading spaces, is dropped without output, and 0 is always
	 * returned.
	 */
	@Override
	public int json(final String tag, final String json) {
		if (mLogToLogCat) {
			if (TextUtils.isEmpty(json)) {
				d(tag, "Empty/Null json content");
				return 0;
			}

			try {
				final int INDENT_SPACE = 4;
				if (json.startsWith("{")) {
					JSONObject jsonObject = new JSONObject(json);
					String message = jsonObject.toString(INDENT_SPACE);
					largeLog(tag, message);
				} else if (json.startsWith("[")) {
					JSONArray jsonArray = new JSONArray(json);
					String message = jsonArray.toString(INDENT_SPACE);
					largeLog(tag, message);
				}
			} catch (JSONException e) {
				// The raw input is passed as the format argument, so it shows up in the error
				// line.
				e(tag, "ERROR in json(), json: %s", e, json);
			}
		}

		return 0;
	}

	/**
	 * Splits into chunks of 3999 characters, and every chunk after the first goes out with an
	 * empty tag; for example, 9000 characters become pieces of 3999, 3999 and 1002, with one
	 * recursive call per piece.
	 */
	public void largeLog(final String tag, final String content) {
		int logCatLengthlimit = 4000;
		if (content.length() > logCatLengthlimit - 1) {
			d(tag, content.substring(0, logCatLengthlimit - 1));
			largeLog("", content.substring(logCatLengthlimit - 1));
		} else {
			d(tag, content);
		}
	}

	@Override
	public void setIncludeLogSource(final boolean flag) {
		mIncludeLogSource = flag;
	}

	@Override
	public void setLogToLogCat(final boolean flag) {
		mLogToLogCat = flag;
	}

	@Override
	public int v(final String tag, final String message, final Throwable th, final Object... args) {
		String formatted = mLogToLogCat ? getFormattedString(message, args) : message;
		formatted = decorateWithStackSource(formatted);
		int result = 0;

		if (mLogToLogCat && formatted != null) {
			result = android.util.Log.v(getFullTag(tag), getThreadId() + formatted, th);
		}

		return result;
	}

	@Override
	public int w(final String tag, final String message, final Object... args) {
		String formatted = mLogToLogCat ? getFormattedString(message, args) : message;
		formatted = decorateWithStackSource(formatted);
		int result = 0;

		if (mLogToLogCat && formatted != null) {
			result = android.util.Log.w(getFullTag(tag), getThreadId() + formatted);
		}

		return result;
	}

	@Override
	public int xml(final String tag, final String xml) {
		if (mLogToLogCat) {
			if (TextUtils.isEmpty(xml)) {
				d(tag, "Empty/Null xml Content");
				return 0;
			}

			try {
				StreamSource xmlInput = new StreamSource(new StringReader(xml));
				StreamResult xmlOutput = new StreamResult(new StringWriter());
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
				transformer.transform(xmlInput, xmlOutput);
				// Puts a line break after the first ">", the end of the first tag written, such as
				// the XML declaration.
				String parsedXml = xmlOutput.getWriter().toString().replaceFirst(">", ">\n");
				d(tag, parsedXml);
			} catch (TransformerException e) {
				// Logs the cause's message, or the exception's own when there is no cause,
				// followed by the raw input.
				e(tag, (((e.getCause() != null ? e.getCause() : e).getMessage() + "\n") + xml));
			}
		}

		return 0;
	}

	@Override
	public int e(final String tag, final String message, final Object... args) {
		String formatted = mLogToLogCat ? getFormattedString(message, args) : message;
		formatted = decorateWithStackSource(formatted);
		int result = 0;

		if (mLogToLogCat && formatted != null) {
			result = android.util.Log.e(getFullTag(tag), getThreadId() + formatted);
		}

		return result;
	}

	@Override
	public int v(final String tag, final String message, final Object... args) {
		String formatted = mLogToLogCat ? getFormattedString(message, args) : message;
		formatted = decorateWithStackSource(formatted);
		int result = 0;

		if (mLogToLogCat && formatted != null) {
			result = android.util.Log.v(getFullTag(tag), getThreadId() + formatted);
		}

		return result;
	}

    @Override
    public int w(String tag, Throwable th) {
        // Writes only the thread id as the message and skips the source lookup, so the throwable
        // carries all the detail.
        int result = 0;

        if (mLogToLogCat) {
            result = android.util.Log.w(getFullTag(tag), getThreadId(), th);
        }

        return result;
    }

    @Override
	public int w(final String tag, final String message, final Throwable th, final Object... args) {
		String formatted = mLogToLogCat ? getFormattedString(message, args) : message;
		formatted = decorateWithStackSource(formatted);
		int result = 0;

		if (mLogToLogCat && formatted != null) {
			result = android.util.Log.w(getFullTag(tag), getThreadId() + formatted, th);
		}

		return result;
	}
}
