package app.browser.bridge.encoding

object TextEncodings {
    val encodings = arrayOf("UTF-8", "GBK", "GB2312", "GB18030", "Big5", "ISO-8859-1", "UTF-16", "Shift_JIS", "EUC-KR")
}
