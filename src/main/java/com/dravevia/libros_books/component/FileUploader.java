/*
 * Uploads files in two stages. One assignFid call asks for as many fids as there are files, then
 * uploadNext sends the files one at a time, each only after the previous upload succeeded. The
 * results list also acts as the cursor: its size is the index of the next file, so it grows by one
 * with each success. The listener gets a single onSuccess with every result, or onError at the
 * first failed call, after which no further file is sent.
 */
package com.dravevia.libros_books.component;

import android.content.Context;

import com.dravevia.libros_books.bean.FidBean;
import com.dravevia.libros_books.bean.UpFileBean;
import com.dravevia.libros_books.net.ApiRequests;
import com.dravevia.libros_books.net.callback.JsonCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads files to the FILE host: one assign call reserves a fid per file (fid, fid_1, fid_2 ...),
 * then each file is posted, in order, to the assigned upload URL under its fid.
 */
public class FileUploader {

    public interface UploadListener {
        /** One entry per file, in the order the files were given. */
        void onSuccess(List<UpFileBean> models);

        void onError();
    }

    private final Context context;
    private final List<File> files;
    /**
     * Filled in upload order; its size tells uploadNext which file comes next.
     */
    private final List<UpFileBean> results = new ArrayList<>();
    private UploadListener uploadListener;

    public FileUploader(Context context, File file) {
        this(context, Collections.singletonList(file));
    }

    public FileUploader(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void upload() {
        // A single call covers the whole batch, so one FidBean serves every file.
        ApiRequests.assignFid(context, files.size()).execute(new JsonCallback<FidBean>() {
            @Override
            public void onSuccess(Response<FidBean> response) {
                uploadNext(response.body());
            }

            @Override
            public void onError(Response<FidBean> response) {
                super.onError(response);
                uploadListener.onError();
            }
        });
    }

    /**
     * This step runs again from each success callback. With three files and assigned fid F, the
     * files go to url/F, url/F_1 and url/F_2, and the fourth call finds index 3 equal to the size
     * and reports the results.
     */
    private void uploadNext(FidBean assigned) {
        int index = results.size();
        if (index == files.size()) {
            uploadListener.onSuccess(results);
            return;
        }
        // Only the first file uses the bare fid; each later one appends an underscore and its
        // index.
        String fid = index == 0 ? assigned.getFid() : assigned.getFid() + "_" + index;
        ApiRequests.uploadFile(context, assigned.getUpLoadUrl() + "/" + fid, files.get(index))
                .execute(new JsonCallback<UpFileBean>() {
                    @Override
                    public void onSuccess(Response<UpFileBean> response) {
                        // Adding the result before recursing is what moves the index on to the
                        // next file.
                        results.add(response.body());
                        uploadNext(assigned);
                    }

                    @Override
                    public void onError(Response<UpFileBean> response) {
                        super.onError(response);
                        uploadListener.onError();
                    }
                });
    }
}
