/*
 * Holds a front and a back picture file string, each starting empty.
 */
package com.telnevan.meschool.ocr

class AuthenticationImg{
    var frontalPicFile:String=""
    var backPicFile:String=""
}
