package com.telnevan.qrapi.been;

/**
 * Answer of posting a comment; the callers read none of its fields.
 */
public class CommentEntity {
}
