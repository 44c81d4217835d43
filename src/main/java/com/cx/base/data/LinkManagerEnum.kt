/*
 * Seven constants naming actions or states, such as listing, deleting, resuming and error.
 */
package com.cx.base.data

enum class LinkManagerEnum {
    GET_LIST,DELETE,CANCEL,USE,FIND,ERROR,RESUME
}
