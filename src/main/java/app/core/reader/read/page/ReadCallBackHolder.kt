package app.core.reader.read.page

import com.garlelio.topbrowser.reader.widget.ReadMenu

/** The reader screen that answers the menu. */
object ReadCallBackHolder {
    private var callBack: ReadMenu.CallBack? = null

    fun setCallBack(callBack: ReadMenu.CallBack?) {
        this.callBack = callBack
    }

    fun getCallBack(): ReadMenu.CallBack = callBack!!
}
