package com.core.common.util.extensions

import app.result.Result
import app.result.Success

/** The first segment of an encoded URL path below the API's ("/rest_api/v2/thread/12" gives "thread"), or null for an empty path. */
fun String.firstPathSegment(): String? = substringAfter("/rest_api/v2").split('/').firstOrNull { it.isNotEmpty() }

/** Whether the path segment is one of the allowed ones. */
fun isAllowed(allowed: Iterable<String>, segment: String?): Boolean = segment != null && segment in allowed

fun <T> singleList(item: T): List<T> = listOf(item)

/** The value of a Success, else the given one. */
fun <T> Result<T, *>.orElse(other: T): T = if (this is Success) value else other
