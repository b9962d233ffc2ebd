/*
 * Downloads the owned chapters of a book into the disk cache and announces progress as
 * DownloadEvent posts on the default EventBus. downloadBook fetches the chapter list, stores the
 * book and sets the new-download flag. It then requests only owned chapters that have no cached
 * text file yet; downloadChapter does the same for a single chapter. downloadChapters sends all
 * requests through one NetClient, writes each returned chapter with FileUtils and posts its
 * chapter number. For batches of more than one request it posts a final event with 0; an empty
 * list posts 0 at once.
 */
package com.dravevia.libros_books.account;

import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.bean.BookChapterBean;
import com.dravevia.libros_books.bean.DBookBean;
import com.dravevia.libros_books.cache.BookCachePaths;
import com.dravevia.libros_books.component.DownloadEvent;
import com.dravevia.libros_books.db.migration.BookRepository;
import com.dravevia.libros_books.net.call.NetClient;
import com.dravevia.libros_books.net.call.ResultObserver;
import com.dravevia.libros_books.net.request.BookChapterListRequest;
import com.dravevia.libros_books.net.request.ChapterInfoRequest;
import com.dravevia.libros_books.net.res.ChapterResponse;
import com.dravevia.libros_books.util.FileUtils;
import com.dravevia.libros_books.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookManager {

    public static BookManager getInstance() {
        // The holder, and with it the single instance, is created on the first call.
        if (holder == null) holder = new InstanceHolder();
        return holder.instance;
    }

    private static InstanceHolder holder;

    private static class InstanceHolder {
        public BookManager instance = new BookManager();
    }

    private BookManager() {
    }

    /**
     * 下载
     *
     * @param book
     */
    public void downloadBook(BookBean book) {
        new NetClient<BookBean>(new BookChapterListRequest(book.getBookId())).enqueue(new ResultObserver<BookBean>() {
            @Override
            public void onSuccess(BookBean data) {
                // The book is stored and the new-download flag set before any chapter is
                // fetched, even if nothing needs downloading.
                book.setBookChapterList(data.getBookChapterList());
                // The server's chapter list replaces the book's own list before filtering. The
                // book is stored with that list.
                BookRepository.companion.insertBooks(new DBookBean(book));
                AppPrefs.setNewDownload(true);
                List<ChapterInfoRequest> requests = new ArrayList<>();
                for (int i = 0; i < book.getBookChapterList().size(); i++) {
                    BookChapterBean chapter = book.getBookChapterList().get(i);
                    // Unowned chapters are skipped. So are chapters whose file already exists: for
                    // book 12, chapter 340 is looked for at bookDir + "12" + separator +
                    // "340.txt".
                    if (!chapter.isOwned()) continue;

                    String path = BookCachePaths.bookDir + book.getBookId() + File.separator + chapter.getChapterId() + ".txt";
                    if (new File(path).exists()) continue;

                    requests.add(new ChapterInfoRequest(chapter.getChapterId(), 1));
                }
                // If every owned chapter is already cached, the list is empty and downloadChapters
                // posts a 0 event without any network call.
                downloadChapters(requests);
            }

            @Override
            public void onFailure(int status) {
            }
        });
    }

    /**
     * 下载
     *
     * @param book
     * @param chapter
     */
    public void downloadChapter(BookBean book, BookChapterBean chapter) {
        // An unowned chapter returns before the book is stored or any event is posted.
        if (!chapter.isOwned()) return;
        BookRepository.companion.insertBooks(new DBookBean(book));
        AppPrefs.setNewDownload(true);
        List<ChapterInfoRequest> requests = new ArrayList<>();
        String path = BookCachePaths.bookDir + book.getBookId() + File.separator + chapter.getChapterId() + ".txt";
        // An already-cached chapter posts its chapter number at once, with no request.
        if (new File(path).exists()) {
            notifyDownloadComplete(chapter.getChapter());
        } else {
            requests.add(new ChapterInfoRequest(chapter.getChapterId(), 1));
            downloadChapters(requests);
        }
    }

    /**
     * 下载章节
     *
     * @param requests
     */
    private void downloadChapters(List<ChapterInfoRequest> requests) {
        // 0 is the same value posted when a multi-chapter batch completes, so listeners receive a
        // uniform "done" event for an empty batch.
        if (requests == null || requests.size() <= 0) {
            notifyDownloadComplete(0);
        } else {
            NetClient<ChapterResponse> client = new NetClient<>(requests.toArray(new ChapterInfoRequest[0]));
            client.enqueue(new ResultObserver<ChapterResponse>() {
                @Override
                public void onSuccess(ChapterResponse data) {
                    // 缓存
                    FileUtils.writeStringToAltFile(data.getBookID() + "", data.getChapterID() + "", data.getChapterContent());
                    // 回调
                    LogUtils.logInfo("章节：" + data.getChapter() + " 已下载");
                    // Each response delivered here is cached first and then announced, so a
                    // listener can read the file when it gets the event.
                    notifyDownloadComplete(data.getChapter());
                }

                @Override
                public void onFailure(int status) {
                }

                @Override
                public void onComplete() {
                    // 多章节
                    if (requests.size() > 1) {
                        // A single-chapter download gets only its chapter-number event; batches of
                        // two or more also get this closing event with 0.
                        notifyDownloadComplete(0);
                    }
                }
            });
        }
    }

    /**
     * 下载完成
     *
     * @param chapter
     */
    private void notifyDownloadComplete(long chapter) {
        LogUtils.logInfo("下载完成，发出通知");
        org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent(chapter));
    }

}
