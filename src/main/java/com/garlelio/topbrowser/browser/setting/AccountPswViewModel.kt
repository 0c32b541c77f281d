/*
 * Loads and deletes saved accounts in AccountStore through TaskExecutor. It publishes the results
 * through LiveData that AccountPswActivity observes.
 */
package com.garlelio.topbrowser.browser.setting

import androidx.lifecycle.MutableLiveData
import app.web.account.AccountStore
import app.task.TaskExecutor
import com.garlelio.common.base.BaseViewModel

class AccountPswViewModel : BaseViewModel() {
    val itemsLiveData: MutableLiveData<List<AccountStore.Account>?> by lazy {
        MutableLiveData()
    }

    val deleteResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    fun removeAccount(position: Int) {
        // postValue is used here because this runs inside an executor task. LiveData delivers the
        // value to observers on the main thread.
        TaskExecutor.getInstance().execute {
            AccountStore.instance.removeAccount(position)
            deleteResult.postValue(true)
        }
    }

    fun refresh() {
        TaskExecutor.getInstance().execute {
            // Posts the store's account list as it stands when the task runs.
            itemsLiveData.postValue(AccountStore.instance.accounts)
        }
    }
}
