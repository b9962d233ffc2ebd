/*
 * Loads pet data for PetView in two chained requests: getBookInfo runs first, and only on its
 * success does one page of getCommentListStats follow, with that page handed to the view. A
 * loading flag stops a second chain from starting while one is pending. The flag is cleared when
 * either request fails or when the page request succeeds.
 */
package com.dravevia.libros_books.ui.pet.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.res.ReplyStats
import com.dravevia.libros_books.net.res.ReplyStatsList

class PetPresenter : BasePresenter<PetView>(), PetContract.Presenter {

    private var loading: Boolean = false

    // 掉后台接口获取宠物信息
    fun loadPets(readTimeLineId: Long){
        // Calls made while a chain is pending are dropped, and only the callbacks below reset the
        // flag.
        if (loading) return
        loading = true
        ApiRequests.getBookInfo(this, readTimeLineId, object : ResultObserver<ReplyStats>(){
            override fun onFailure(code: Int) {
                view?.showPetListError()
                this@PetPresenter.loading = false
            }

            override fun onSuccess(response: ReplyStats) {
                // The ReplyStats body is not read, and the page request always uses index 0, uid 1
                // and deviceType 0, so loading stays true until that request returns.
                fetchPetPage(0, 1, 0)
            }
        })
    }

    // 宠物分页获取
    fun fetchPetPage(index: Int, uid: Long, deviceType: Long) {
        // This method neither checks nor sets loading, but it clears the flag whenever it
        // finishes.
        ApiRequests.getCommentListStats(this, index, uid, deviceType, object : ResultObserver<ReplyStatsList>(){
            override fun onFailure(code: Int) {
                view?.onError()
                this@PetPresenter.loading = false
            }

            override fun onSuccess(response: ReplyStatsList) {
                view?.showPetDetail(response)
                this@PetPresenter.loading = false
            }

        })
    }
}
