/*
 * Uploads a post's bitmaps in one multi-file request, turns the returned file names into photo
 * URLs, and then sends the post itself. doInBackground runs both requests on a worker thread,
 * writing the URLs into the Post and the caller's PostImg objects, and sets postFailed when the
 * final add fails. deliverResult then reads that flag on the main thread to choose the callback.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.model.Post;
import com.mobile.zhichun.free.model.PostImg;
import com.mobile.zhichun.free.model.Result;
import com.mobile.zhichun.free.util.ConstantUtil;
import com.mobile.zhichun.free.util.HttpUtil;
import com.mobile.zhichun.free.util.JsonSerializeUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * Asynchronous task for uploading the images of a post and adding the post.
 */
public class PostAddTask extends AsyncTask<String, Void, Result> {

    private Context context;
    private final Listener listener;
    private Post post;
    private ArrayList<PostImg> postImages;
    private Map<Integer, Bitmap> bitmaps;
    /**
     * Set only on the worker thread after a failed post add; it is the only condition besides a
     * null result that sends deliverResult to onError.
     */
    private boolean postFailed;

    /**
     * Interface for the class that is calling the {@link PostAddTask} to use to notify
     * when the load is complete or an error has occurred.
     */
    public interface Listener {
        void onSuccess(Result result);
        void onError(Result result);
        void onCancelled();
    }

    /**
     * Create a new task for adding a post.
     */
    public PostAddTask(Context context, Listener listener, Post post, Map<Integer, Bitmap> bitmaps, ArrayList<PostImg> postImgs) {
        this.context = context;
        this.listener = listener;
        this.post = post;
        this.bitmaps = bitmaps;
        this.postImages = postImgs;
    }


    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * The business logic that does the processing
     */
    @Override
    protected Result doInBackground(String... strings) {
        Result r = new Result();
        // Null bitmaps skip both requests, so the listener gets a default Result through
        // onSuccess.
        if (bitmaps != null) {
            HttpUtil util = new HttpUtil();
            String responseJS = util.uploadMutiFiles(bitmaps);
            // The upload response is parsed into a Result whose entity holds the new file names
            // joined by "#%#".
            Result result = JSON.parseObject(responseJS,Result.class);
            r = result;
            if (result.getStatus() == 200) {
                ArrayList<PostImg> newPostImgs = new ArrayList<PostImg>();
                String newFileNames = result.getEntity();
                StringBuilder url = new StringBuilder();
                if (!TextUtils.isEmpty(newFileNames)) {
                    // For example "a.jpg#%#b.jpg" gives two names, and the URL string becomes the
                    // photo prefix plus /photos/a.jpg, then the separator, then the prefix plus
                    // /photos/b.jpg; the last name gets no trailing separator.
                    String[] newFileNameList = newFileNames.split("#%#");
                    for (int i = 0; i < newFileNameList.length; i++) {
                        String newFileName = newFileNameList[i];
                        String newUrl = ConstantUtil.address("http://203.0.113.10") + "/photos/" + newFileName;
                        if (!TextUtils.isEmpty(newFileName)) {
                            if ((newFileNameList.length - 1) == i) {
                                url.append(newUrl);
                            } else {
                                url.append(newUrl).append("#%#");
                            }
                        } else {
                            // An empty name stops the loop, so later names and their PostImg
                            // entries are left unchanged.
                            break;
                        }
                        // File names and PostImg entries are paired by index, so the i-th uploaded
                        // name sets the URL of the i-th image.
                        if (this.postImages != null && this.postImages.size() > 0) {
                            PostImg postImg = this.postImages.get(i);
                            postImg.setImgUrl(newUrl);
                        }
                    }
                    post.setUrl(url.toString());
                    // Only images carrying at least one tag are kept for serialization into the
                    // post.
                    if (postImages != null && postImages.size() > 0) {
                        for (PostImg postImg : postImages) {
                            if (postImg.getImgTagList() != null && postImg.getImgTagList().size() > 0) {
                                newPostImgs.add(postImg);
                            }
                        }
                    }
                    if (newPostImgs != null && newPostImgs.size() > 0) {
                        String postsJS = JsonSerializeUtil.toJsonExcluding(newPostImgs, PostImg.class, new String[] {""});
                        post.setPostImg(postsJS);
                    }
                    // The post is sent with itemType and showTag left out, and this response
                    // replaces the upload Result as the one delivered.
                    r = util.doPost("/post/add", JsonSerializeUtil.toJsonExcluding(post, Post.class, new String[] {"itemType","showTag"}));
                    // A failed post add is marked here and reported through onError on the main
                    // thread.
                    if (r.getStatus() != 200 && listener != null &&  r != null) {
                        postFailed = true;
                    }
                }
            } else {
                // A failed upload is rewritten to status 500 with the upload_fail text; postFailed
                // stays false, so it still reaches onSuccess.
                r.setStatus(500);
                r.setEntity(context.getResources().getString(R.string.upload_fail));
            }
        }
        return r;
    }

    @Override
    protected void onPostExecute(Result result) {
        deliverResult(result);
    }

    /**
     * The listener must check the status itself, because any non-null Result other than a failed
     * post add goes to onSuccess.
     */
    protected void deliverResult(Result result) {
        if (listener != null) {
            if (result != null && !postFailed) {
                listener.onSuccess(result);
            } else {
                listener.onError(result);
            }
        }
    }

}
