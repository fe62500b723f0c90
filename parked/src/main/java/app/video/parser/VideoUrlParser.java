/*
 * Parses an HTML string into a document tree, takes the first "video" element that has a src
 * attribute, adjusts that URL by platform id, resolves it, and posts either the URL or a failure
 * reason to the host activity on its UI thread. The parse loop drives the tokenizer and tree
 * builder directly and returns only once the EOF token has been processed. The remaining static
 * helpers are independent of it: error logging, cast failures, HTTP method and compaction name
 * lookups, listener dispatch and a parser iterator.
 */
package app.video.parser;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import geometry.GeometryMath;

import base.BaseTask;

import timeline.SparseTimeline;

import query.CacheState;
import query.ElementList;

import callback.FemaleFirstPageCallback;
import callback.WifiSupport;

import dom.MaleFirstPageCallback;
import dom.ResponseCallback;
import dom.ByteSource;

import html.CharReader;
import html.CharToken;
import html.DocumentNode;
import html.MarkupTreeBuilder;
import html.RtspResponse;
import html.ErrorList;
import html.RtspClient;
import html.NextPageCallback;
import html.Tokenizer;

import media.decode.DecoderWrapper;

import errors.ErrorReason;

import listener.ResultListener;

import jobs.Job;

import parsers.DefaultVideoParser;

import ui.app.DeWatermark1Activity;
import ui.app.PictureBlurCallback;

public abstract class VideoUrlParser {
    /**
     * The message is appended to the caller's builder, so errMsg still holds it after the call;
     * the combined text is then logged under logTag.
     */
    public static void logError(Exception e,StringBuilder errMsg,String logTag){
        errMsg.append(e.getMessage());
        Log.e(logTag,errMsg.toString());
    }

    /**
     * Returns true only when a resolved URL was posted to the host. It returns false in three
     * cases: no usable src was found, with nothing posted; resolution gave an empty string; or the
     * root is null. The last two post a failure task first. dewat1Ac.host must be a
     * DeWatermark1Activity, or the cast throws.
     */
    public static boolean parseVideoUrl(String htmlContent, PictureBlurCallback dewat1Ac, SparseTimeline platfrom){
        // Set up the tree builder over the page content
        MarkupTreeBuilder treeBuilder = new MarkupTreeBuilder();
        StringReader contentReader = new StringReader(htmlContent);
        DecoderWrapper wrapper = new DecoderWrapper(treeBuilder);
        (treeBuilder.root = new ByteSource()).decoder = wrapper;
        treeBuilder.decoder = wrapper;
        treeBuilder.options = (DocumentNode) wrapper.options;
        // Wraps the string reader; this CharReader is closed and its fields cleared once EOF is
        // processed.
        treeBuilder.input = new CharReader(contentReader, 32768);
        treeBuilder.context = null;
        treeBuilder.tokenizer = new Tokenizer(treeBuilder.input, (RtspClient) wrapper.tracker);
        treeBuilder.stack = new ArrayList<>(32);
        // Starts empty so the isEmpty check below is true when no element supplies a src.
        String videoUrl = "";
        treeBuilder.baseText = "";
        treeBuilder.state = NextPageCallback.Initial;
        treeBuilder.savedState = null;
        treeBuilder.fragmentMode = false;
        treeBuilder.headNode = null;
        treeBuilder.formNode = null;
        treeBuilder.activeList = new ArrayList<>();
        treeBuilder.pendingList = new ArrayList<>();
        treeBuilder.errorList = new ErrorList();
        treeBuilder.enabled = true;
        treeBuilder.done = false;
        Tokenizer tokenizer = treeBuilder.tokenizer;
        RtspResponse eofType = RtspResponse.EOF;
        // Feed tokens to the tree builder until the end of input
        while (true) {
            // With nothing pending, the tokenizer's current state consumes more input and may set
            // emitPending; the loop keeps reading until it does.
            if (!tokenizer.emitPending) {
                tokenizer.state.read(tokenizer, tokenizer.reader);
                continue;
            }
            StringBuilder textBuffer = tokenizer.buffer;
            int length = textBuffer.length();
            CharToken charToken = tokenizer.charToken;
            BaseTask token = charToken;
            // Buffered text takes priority, then pendingText. Only when both are empty is the
            // emitted token processed and emitPending cleared, so character data reaches the
            // builder before the token that followed it.
            if (length != 0) {
                String text = textBuffer.toString();
                // Clearing the buffer keeps the same text from being emitted again on the next
                // pass.
                textBuffer.delete(0, textBuffer.length());
                tokenizer.pendingText = null;
                charToken.data = text;
            } else {
                String text = tokenizer.pendingText;
                if (text != null) {
                    charToken.data = text;
                    tokenizer.pendingText = null;
                } else {
                    tokenizer.emitPending = false;
                    token = tokenizer.emittedToken;
                }
            }
            treeBuilder.process(token);
            // Tokens are reused, so each is reset after processing to drop its old data.
            token.reset();
            // Only the EOF token leaves the loop, and every path through this branch returns.
            if ((RtspResponse) token.type == eofType) {
                CharReader charReader = treeBuilder.input;
                Reader sourceReader = charReader.reader;
                if (sourceReader != null) {
                    try {
                        sourceReader.close();
                    } catch (IOException e) {
                        // ignored, the content has already been read
                    } finally {
                        // Runs even if close throws, so the reader state is always dropped.
                        charReader.reader = null;
                        charReader.buffer = null;
                        charReader.cache = null;
                    }
                }
                // Parsing state is released, but the root document is kept for the element search.
                treeBuilder.input = null;
                treeBuilder.tokenizer = null;
                treeBuilder.stack = null;
                ByteSource document = treeBuilder.root;
                Object host = dewat1Ac.host;
                Activity activity;
                androidx.constraintlayout.motion.widget.u6e6u6d6u6eb_2 resultTask;
                if (document != null) {
                    // Collect the "video" elements and take the first src attribute
                    com.bumptech.glide.u6e6u6d6u6e2_2.ۦۗۢ("video");
                    String tagName = WifiSupport.normalize("video");
                    CacheState cacheState = new CacheState(tagName, 7, 0);
                    AbstractCollection elements = new ElementList();
                    com.bumptech.glide.u6e6u6d6u6ec_2.ۦۗۚ(new DecoderWrapper(document, elements, 15,
                            cacheState), document);
                    Iterator iterator = elements.iterator();
                    // The first element with a src attribute wins. If its src is present but
                    // empty, the search still stops and the method returns false.
                    while (iterator.hasNext()) {
                        MaleFirstPageCallback element = (ResponseCallback) iterator.next();
                        if (element.hasAttribute("src")) {
                            videoUrl = element.getAttribute("src");
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(videoUrl)) {
                        return false;
                    }
                    // A null platform leaves the URL unchanged. For id 27, String.replace swaps
                    // every "playwm" for "play", so ".../playwm/?id=1" becomes ".../play/?id=1".
                    // Id 28 and every other id pass the URL to GeometryMath.join with "http:".
                    if (platfrom != null) {
                        switch (platfrom.platformId) {
                            case 27:
                                videoUrl = videoUrl.replace("playwm", "play");
                                break;
                            case 28:
                                videoUrl = GeometryMath.join("http:", videoUrl);
                                break;
                            default:
                                videoUrl = GeometryMath.join("http:", videoUrl);
                                break;
                        }
                    }
                    // An empty result here is reported as REDIRECT_URL_NULL instead of being
                    // delivered.
                    final String realVideoUrl = com.bumptech.glide.u6e6u6d6u6e2_2.ۦۖۗ(videoUrl);
                    if (!TextUtils.isEmpty(realVideoUrl)) {
                        // 19: deliver the resolved url
                        ((DeWatermark1Activity) host)
                                .runOnUiThread(new androidx.constraintlayout.motion.widget.u6e6u6d6u6eb_2(19,
                                dewat1Ac, realVideoUrl));
                        return true;
                    }
                    ErrorReason reason = ErrorReason.REDIRECT_URL_NULL;
                    activity = (DeWatermark1Activity) host;
                    // 18: report the failure reason
                    resultTask = new androidx.constraintlayout.motion.widget.u6e6u6d6u6eb_2(18, dewat1Ac,
                            reason);
                } else {
                    // A null root means no tree was built, reported as HTML_CONTENT_NULL.
                    ErrorReason reason = ErrorReason.HTML_CONTENT_NULL;
                    activity = (DeWatermark1Activity) host;
                    resultTask = new androidx.constraintlayout.motion.widget.u6e6u6d6u6eb_2(18, dewat1Ac,
                            reason);
                }
                // Both failure reasons are posted through the same runOnUiThread call before
                // returning false.
                activity.runOnUiThread(resultTask);
                return false;
            }
        }
    }

    /**
     * Throws ClassCastException for every argument, including null.
     */
    public static void failCast(Object obj){
        throw new ClassCastException();
    }
    /**
     * Throws only for a non-null argument; null passes silently.
     */
    public static void rejectNonNull(Job obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }
    /**
     * Maps 1 to 6 onto GET, HEAD, POST, PUT, PATCH and DELETE in that order. Any other value
     * reaches throw null, which raises a NullPointerException.
     */
    public static String httpMethodName(int method) {
        String result;
        switch (method) {
            case 1:
                result = "GET";
                break;
            case 2:
                result = "HEAD";
                break;
            case 3:
                result = "POST";
                break;
            case 4:
                result = "PUT";
                break;
            case 5:
                result = "PATCH";
                break;
            case 6:
                result = "DELETE";
                break;
            default:
                throw null;
        }
        return result;
    }
    /**
     * Matching is exact and case-sensitive: "AUTO" gives 1 and "NUMERIC" gives 4, while "auto"
     * throws IllegalArgumentException. A null name throws NullPointerException with its own
     * message.
     */
    public static int compactionFromName(String value) {
        if (value == null) {
            throw new NullPointerException("Name is null");
        }
        if (value.equals("AUTO")) {
            return 1;
        }
        if (value.equals("TEXT")) {
            return 2;
        }
        if (value.equals("BYTE")) {
            return 3;
        }
        if (value.equals("NUMERIC")) {
            return 4;
        }
        throw new IllegalArgumentException(
                "No enum constant com.google.zxing.pdf417.encoder.Compaction.".concat(value));
    }
    /**
     * A null listener makes this a no-op; otherwise list and state are forwarded unchanged.
     */
    public static void dispatch(ArrayList list, boolean state, ResultListener listener) {
        if (listener == null) {
            return;
        }
        listener.onResult(list, state);
    }
    /**
     * The iterator yields a single DefaultVideoParser. Any Throwable raised while building the
     * array is rethrown as a ServiceConfigurationError carrying the original as its cause.
     */
    public static Iterator createParsers() {
        try {
            FemaleFirstPageCallback[] result = new FemaleFirstPageCallback[]{
                    new DefaultVideoParser()};
            return Arrays.asList(result).iterator();
        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }

}
