package com.obvizo.v2.core.common.utils

/** 1 for true, 0 for false, e.g. to count the flags that are set. */
fun Boolean.toInt(): Int = if (this) 1 else 0
