/*
 * Forwards each profile screen action to a dialog function for ProfileActivity and returns
 * whatever that function returns. Three of the actions are suspend functions, so callers must
 * invoke them from a coroutine.
 */
package com.dorranor.android.presenter

import com.dorranor.android.activities.ProfileActivity
import com.dorranor.android.activities.showAlertBox
import com.dorranor.android.activities.showDeleteDialog
import com.dorranor.android.activities.showLogoutDialog
import com.dorranor.android.base.MVPBasePresenter
import com.dorranor.android.view.ProfileView
import com.google.firebase.auth.FirebaseUser

/**
 * Presenter that asks the view to set itself up and opens the logout, sync and delete dialogs.
 */
class ProfilePresenter : MVPBasePresenter<ProfileView>() {

    fun onActivityCreated() {
        view.initView()
    }

    /**
     * isSyncDataDone is passed unchanged to showLogoutDialog, which decides what the dialog shows.
     */
    suspend fun logoutAction(activity: ProfileActivity, isSyncDataDone: Boolean) =
        activity.showLogoutDialog(isSyncDataDone)

    fun alertBoxAction(activity: ProfileActivity) = activity.showAlertBox()

    suspend fun deleteAccountAction(activity: ProfileActivity, user: FirebaseUser?) = activity.showDeleteDialog(user)

    /**
     * Unlike deleteAccountAction, this calls showDeleteDialog with the activity and an email as
     * plain arguments, not with the activity as receiver and a user.
     */
    suspend fun reTryForDeleteEmailAction(activity: ProfileActivity, email: String) = showDeleteDialog(activity, email)

}
