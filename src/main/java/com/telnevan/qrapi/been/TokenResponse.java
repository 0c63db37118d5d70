package com.telnevan.qrapi.been;

import com.telnevan.qrapi.base.BaseResult;

/**
 * The chat token of the current identity: data holds the token.
 */
public class TokenResponse extends BaseResult<String> {
}
