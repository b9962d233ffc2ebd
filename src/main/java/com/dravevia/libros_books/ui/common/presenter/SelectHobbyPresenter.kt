/*
 * Loads hobbies with the user's saved choices marked, and saves a new choice. Choices live in the
 * current user's classificationIDs as a comma-separated id string, written back only after the
 * server accepts it.
 */
package com.dravevia.libros_books.ui.common.presenter

import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.res.HobbyItem

class SelectHobbyPresenter : BasePresenter<SelectHobbyView>(), SelectHobbyContract.Presenter {

    /**
     * 初次加载喜好数据
     */
    fun loadHobbies() {
        ApiRequests.shelfList(this, 0, object : ResultObserver<List<HobbyItem>>() {
            override fun onSuccess(response: List<HobbyItem>) {
                //标记已选择的喜好
                val selectedIds = UserSession.getCurrentUser().classificationIDs.split(",")
                // Items are flagged in place and the same objects are returned; with
                // classificationIDs "3,7" the split gives ["3","7"], so id 7 is selected and id 5
                // is not.
                val result = response.map { hobby ->
                    hobby.isSelected = hobby.id.toString() in selectedIds
                    hobby
                }
                view?.showHobbies(result)
            }

            // A failed load is ignored, so the view receives neither a list nor an error.
            override fun onFailure(code: Int) {
            }
        })
    }


    /**
     * ids must use the comma-separated form that loadHobbies splits.
     */
    fun saveHobbies(ids: String) {
        ApiRequests.searchSkus(this, ids, object : ResultObserver<String>() {
            override fun onSuccess(response: String) {
                val user = UserSession.getCurrentUser()
                user.classificationIDs = ids
                UserSession.saveUser(user)
                view?.onSaveSuccess()
            }

            override fun onFailure(code: Int) {
                view?.onSaveError()
            }
        })
    }
}
