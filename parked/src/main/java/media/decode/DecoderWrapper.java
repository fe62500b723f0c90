/*
 * One class plays many unrelated helper roles, and the integer kind chooses which role the three
 * Object fields hold. The roles include a multipart body builder, an image type and bitmap decoder
 * over a buffer, stream or file descriptor, an extractor sniffer, a trimming line reader, a
 * reflective method caller, a drawable transcoder, a timed section writer, a data source factory,
 * mask animation lists and a DOM element collector. Each method casts the fields to the types its
 * own constructor stored, so a method only works on an instance built for its role. Some roles
 * need their calls in order: initSection before consumeSection, and hasNext before next.
 */
package media.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Queue;
import java.util.UUID;

import datasource.AvatarSaveTask;
import datasource.ClosableTarget;
import datasource.ContextDataSource;
import datasource.HttpSourceFactory;
import datasource.MapNode;

import http.MediaType;
import http.MultipartBody;

import bytes.ByteString;

import resource.BitmapResource;
import resource.PayFlowFactory;

import engine.ParserException;

import pool.BaseTask;
import pool.BitmapPool;

import decoding.DecodeOptions;
import decoding.HeaderParser;

import transcode.Transcoder;

import buffers.BufferUtil;
import buffers.ByteBufferInputStream;
import buffers.SourceStream;

import extractor.Extractor;
import extractor.ExtractorFactory;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.StreamExtractorInput;
import extractor.TrackOutput;

import probe.UnrecognizedFormatException;

import format.MalformedContentException;
import format.MediaItem;
import format.MediaItemBuilder;

import section.SectionReader;
import section.TrackIdGenerator;

import common.DeviceInfo;
import common.ParsableBytes;
import common.TimestampAdjuster;

import scan.MatchList;
import scan.Matcher;
import scan.NodeListener;

import tree.ElementNode;
import tree.Node;

import output.OutputDefaults;
import output.OutputState;
import output.OutputTarget;

import text.Label;

import app.media.MediaUtils;

import animatable.AnimatableInteger;
import animatable.AnimatableShape;

import mask.Mask;

import animation.ShapeAnimation;

/**
 * Holds one of several small helpers; {@code kind} selects which role the three fields play.
 */
public final class DecoderWrapper implements Transcoder, SectionReader, ClosableTarget, NodeListener {
    /**
     * Only toString, decodeBitmap and getImageType switch on kind. Every other method ignores it
     * and casts the fields directly, so a mismatched kind shows up as a ClassCastException or
     * NullPointerException rather than a clear error.
     */
    public int kind;
    public Object first;
    public Object second;
    public Object third;

    /**
     * Only kind 2 builds a multipart builder with a random UUID boundary. Any other value is
     * replaced by 1 and gets two empty lists.
     */
    public DecoderWrapper(int kind) {
        this.kind = kind;
        if (kind != 2) {
            // Same state as the Object constructor.
            this.kind = 1;
            first = new ArrayList<>();
            second = new ArrayList<>();
            third = null;
            return;
        }
        // Same state as the (String, int) constructor, with a random boundary.
        second = MultipartBody.MIXED;
        third = new ArrayList<>();
        first = ByteString.encodeUtf8(UUID.randomUUID().toString());
    }

    public DecoderWrapper(Context context) {
        this(context, 0);
    }

    /**
     * The type argument is unused. Kind 13 keeps the application context, no listener, and a fresh
     * HttpSourceFactory with its config cleared as the inner source for createSource.
     */
    public DecoderWrapper(Context context, int type) {
        HttpSourceFactory factory = new HttpSourceFactory();
        factory.config = null;
        kind = 13;
        this.first = context.getApplicationContext();
        this.second = null;
        this.third = factory;
    }

    public DecoderWrapper(Context context, ClosableTarget source) {
        this(context, source, 0);
    }

    /**
     * The type argument is unused; source becomes the inner factory that createSource wraps on
     * every call.
     */
    public DecoderWrapper(Context context, ClosableTarget source, int type) {
        kind = 13;
        this.first = context.getApplicationContext();
        this.second = null;
        this.third = source;
    }

    /**
     * Kind 7 reads from a file descriptor: getImageType and decodeBitmap reach this layout through
     * their default branches, with the pool in first, parsers in second and the descriptor wrapper
     * in third.
     */
    public DecoderWrapper(ParcelFileDescriptor parcelFileDescriptor, List parsers, BaseTask arrayPool) {
        kind = 7;
        MediaUtils.checkNotNull(arrayPool);
        this.first = arrayPool;
        MediaUtils.checkNotNull(parsers);
        this.second = parsers;
        this.third = new com.bumptech.glide.load.data.u6e6u6d6u6d8_2(parcelFileDescriptor);
    }

    /**
     * Mode "rw" creates the file if it does not exist. The buffered stream writes through the same
     * descriptor as the RandomAccessFile, so both share one file position. Opening fails with an
     * IOException.
     */
    public DecoderWrapper(File file) throws IOException {
        kind = 9;
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        this.third = randomAccessFile;
        this.second = randomAccessFile.getFD();
        this.first = new BufferedOutputStream(new FileOutputStream(((RandomAccessFile) this.third).getFD()));
    }

    public DecoderWrapper(Object ignored) {
        kind = 1;
        this.first = new ArrayList<>();
        this.second = new ArrayList<>();
        this.third = null;
    }

    /**
     * Stores the arguments as given with no checks, so the caller must match the field layout of
     * the role chosen by kind.
     */
    public DecoderWrapper(Object first, Object second, int kind, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * For type 10 only first is set, to a MediaItem carrying code as its sample MIME type, ready
     * for initSection. Any other type builds a multipart builder whose boundary is the UTF-8 bytes
     * of code.
     */
    public DecoderWrapper(String code, int type) {
        kind = type;
        if (type != 10) {
            this.second = MultipartBody.MIXED;
            this.third = new ArrayList<>();
            this.first = ByteString.encodeUtf8(code);
            return;
        }
        MediaItemBuilder builder = new MediaItemBuilder();
        builder.sampleMimeType = code;
        this.first = builder.build();
    }

    /**
     * Kind 12 reads lines: the deque supplies lines before the reader is touched, and third holds
     * the one line that has been peeked but not yet consumed.
     */
    public DecoderWrapper(ArrayDeque buffer, BufferedReader in) {
        this.kind = 12;
        this.second = buffer;
        this.first = in;
    }

    /**
     * Builds two lists index-aligned with masks: entry i of first animates mask i's path
     * keyframes, and entry i of second animates its opacity. An empty list gives two empty lists.
     */
    public DecoderWrapper(List masks) {
        kind = 4;
        third = masks;
        this.first = new ArrayList<>(masks.size());
        this.second = new ArrayList<>(masks.size());
        int i = 0;
        while (i < masks.size()) {
            List shapeAnimations = (List) this.first;
            AnimatableShape maskPath = ((Mask) masks.get(i)).maskPath;
            shapeAnimations.add(new ShapeAnimation((List) maskPath.keyframes));
            AnimatableInteger opacity = ((Mask) masks.get(i)).opacity;
            List opacityAnimations = (List) this.second;
            opacityAnimations.add(opacity.createAnimation());
            i++;
        }
    }

    public DecoderWrapper(BaseTask arrayPool, SourceStream stream, List parsers) {
        kind = 6;
        MediaUtils.checkNotNull(arrayPool);
        second = arrayPool;
        MediaUtils.checkNotNull(parsers);
        third = parsers;
        first = new com.bumptech.glide.load.data.u6e6u6d6u6d8_2(stream, arrayPool);
    }

    public DecoderWrapper(ExtractorFactory factory) {
        kind = 11;
        first = factory;
    }

    public DecoderWrapper(OutputTarget writer) {
        kind = 14;
        first = writer;
        third = OutputDefaults.DEFAULT;
        second = new OutputState();
    }

    /**
     * Kind 0 expects a Label in first; every other kind uses the default Object text.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return ((Label) first).toString();
            default:
                return super.toString();
        }
    }

    /**
     * When no matching method exists this does nothing. A RuntimeException from the target is
     * rethrown as is, while any other throwable, including an Error, is wrapped in an
     * AssertionError.
     */
    public final void invokeOptionalUnchecked(Object[] args, Object target) {
        try {
            Method method = findMethod(target.getClass());
            if (method != null) {
                try {
                    method.invoke(target, args);
                } catch (IllegalAccessException e) {
                    // An inaccessible optional method is skipped.
                }
            }
        } catch (InvocationTargetException e) {
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(targetException);
            throw error;
        }
    }

    /**
     * Each call stores a new input in third, so getInputPosition follows the latest stream. Once
     * an extractor has been chosen it is reused and not initialised again. A single extractor is
     * taken without sniffing. Otherwise the first one whose sniff succeeds wins, and if none does
     * an UnrecognizedFormatException is thrown. That includes an empty array, whose message lists
     * no names.
     */
    public final void prepareExtractor(AvatarSaveTask dataSource, Uri uri, Map map, long position, long length,
            ExtractorOutput output) throws MalformedContentException {
        StreamExtractorInput input = new StreamExtractorInput(dataSource, position, length);
        third = input;
        if (second != null) {
            return;
        }
        Extractor[] extractors = ((ExtractorFactory) first).createExtractors(uri, map);
        if (extractors.length != 1) {
            for (Extractor extractor : extractors) {
                boolean found = false;
                try {
                    found = extractor.sniff(input);
                    if (found) {
                        second = extractor;
                    }
                } catch (EOFException e) {
                    // The stream ended before this extractor recognised it; try the next one.
                } finally {
                    if (!found) {
                        com.bumptech.glide.u6e5u6e1u6ecu6e4_2.ۦۖۛ(second != null || input.position == position);
                    }
                    // Resetting the peek position lets the next extractor sniff from the start of
                    // the stream instead of where the previous sniff stopped.
                    input.peekPosition = 0;
                }
                if (found) {
                    break;
                }
            }
            if (second == null) {
                int sdkInt = DeviceInfo.SDK_INT;
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < extractors.length; i++) {
                    builder.append(extractors[i].getClass().getSimpleName());
                    if (i < extractors.length - 1) {
                        builder.append(", ");
                    }
                }
                String names = builder.toString();
                int capacity = com.bumptech.glide.manager.u6e5u6e1u6ecu6e4_2.ۥۡ۬ۤ(names, 58);
                // The message lists the simple class names separated by commas, for example "None
                // of the available extractors (A, B) could read the stream.".
                String message = new StringBuilder(capacity).append("None of the available extractors (").append(names)
                        .append(") could read the stream.").toString();
                Objects.requireNonNull(uri);
                throw new UnrecognizedFormatException(message);
            }
        } else {
            // With exactly one candidate, sniffing is skipped and its init runs even if the stream
            // is not its format.
            second = extractors[0];
        }
        ((Extractor) second).init(output);
    }

    /**
     * The source is rewound or reset before decoding, so bytes already read for header detection
     * do not shift the decode start. Every kind other than 5 and 6 expects the file descriptor
     * wrapper in third, as kind 7 stores it.
     */
    public final Bitmap decodeBitmap(BitmapFactory.Options options) {
        switch (kind) {
            case 5: {
                ByteBuffer buffer = BufferUtil.rewind((ByteBuffer) first);
                return BitmapFactory.decodeStream(new ByteBufferInputStream(buffer), null, options);
            }
            case 6: {
                PayFlowFactory stream = (PayFlowFactory) ((com.bumptech.glide.load.data.u6e6u6d6u6d8_2) first).ۦۗۢ;
                stream.reset();
                return BitmapFactory.decodeStream(stream, null, options);
            }
            default:
                return BitmapFactory.decodeFileDescriptor(((com.bumptech.glide.load.data.u6e6u6d6u6d8_2) third)
                        .ۦۖ۫().getFileDescriptor(), null, options);
        }
    }

    /**
     * Must run before consumeSection, which reads the adjuster from second and the track from
     * third. The new track is given the MediaItem held in first as its format at once.
     */
    @Override
    public final void initSection(TimestampAdjuster adjuster, ExtractorOutput extractorOutput,
            TrackIdGenerator idGenerator) {
        second = adjuster;
        idGenerator.generateNewId();
        idGenerator.checkInitialized();
        TrackOutput trackOutput = extractorOutput.track(idGenerator.trackId, 5);
        third = trackOutput;
        trackOutput.format((MediaItem) first);
    }

    /**
     * Looks up a method on type using the name in second and the parameter types in third. It
     * returns null when the name is null, the method is missing or not public, or first names a
     * return type the candidate's return type cannot be assigned to. For example, with
     * String.class in first, a candidate returning Object is rejected.
     */
    public final Method findMethod(Class type) {
        String name = (String) second;
        Method method = null;
        if (name != null) {
            Class[] parameterTypes = (Class[]) third;
            Method candidate;
            try {
                candidate = type.getMethod(name, parameterTypes);
                if ((candidate.getModifiers() & Modifier.PUBLIC) == 0) {
                    candidate = null;
                }
            } catch (NoSuchMethodException e) {
                candidate = null;
            }
            if (candidate != null) {
                Class returnType = (Class) first;
                if (returnType != null && !returnType.isAssignableFrom(candidate.getReturnType())) {
                    // method is still null here, so the rejected candidate is not returned.
                    return method;
                }
            }
            method = candidate;
        }
        return method;
    }

    /**
     * A line already cached in third counts as available without reading more. Queued lines are
     * returned untrimmed, even when empty. Reader lines are trimmed and blank ones skipped, so the
     * input "  ", " a " yields only "a". At end of input third is left null.
     */
    public final boolean hasNext() throws IOException {
        if (third != null) {
            return true;
        }
        if (!((Queue) second).isEmpty()) {
            String queued = (String) ((Queue) second).poll();
            Objects.requireNonNull(queued);
            third = queued;
            return true;
        }
        String line;
        do {
            String raw = ((BufferedReader) first).readLine();
            third = raw;
            if (raw == null) {
                return false;
            }
            line = raw.trim();
            third = line;
        } while (line.isEmpty());
        return true;
    }

    /**
     * Kind 5 reads parsers from second, and kind 6 reads them from third with the pool from
     * second. The default layout opens a fresh pooled stream on the descriptor for each parser and
     * releases it afterwards. The first result that is not UNKNOWN is returned; UNKNOWN comes back
     * when every parser fails or the list is empty.
     */
    public final ImageHeaderParser$ImageType getImageType() throws IOException {
        switch (kind) {
            case 5:
                return com.bumptech.glide.u6e6u6d6u6ec_2.ۦۖۗ((List) second, BufferUtil.rewind((ByteBuffer) first));
            case 6: {
                List parsers = (List) third;
                PayFlowFactory stream = (PayFlowFactory) ((com.bumptech.glide.load.data.u6e6u6d6u6d8_2) first).ۦۗۢ;
                stream.reset();
                return com.bumptech.glide.u6e6u6d6u6ec_2.ۦۗ۫((BaseTask) second, stream, parsers);
            }
            default: {
                List parsers = (List) second;
                com.bumptech.glide.load.data.u6e6u6d6u6d8_2 rewinder = (com.bumptech.glide.load.data.u6e6u6d6u6d8_2) third;
                BaseTask arrayPool = (BaseTask) first;
                int size = parsers.size();
                for (int i = 0; i < size; i++) {
                    HeaderParser parser = (HeaderParser) parsers.get(i);
                    PayFlowFactory stream = null;
                    ImageHeaderParser$ImageType type;
                    try {
                        stream = new PayFlowFactory(new FileInputStream(rewinder.ۦۖ۫().getFileDescriptor()), arrayPool);
                        type = parser.getType(stream);
                    } finally {
                        if (stream != null) {
                            stream.release();
                        }
                        rewinder.ۦۖ۫();
                    }
                    if (type != ImageHeaderParser$ImageType.UNKNOWN) {
                        return type;
                    }
                }
                return ImageHeaderParser$ImageType.UNKNOWN;
            }
        }
    }

    /**
     * Requires initSection. The whole section is dropped while the adjuster has no offset. The
     * track format is sent again only when the offset changes, so an unchanged offset costs no new
     * format.
     */
    @Override
    public final void consumeSection(ParsableBytes data) {
        com.bumptech.glide.u6e5u6e1u6ecu6e4_2.ۦۖۙ((TimestampAdjuster) second);
        int sdkInt = DeviceInfo.SDK_INT;
        long offsetUs = ((TimestampAdjuster) second).getTimestampOffsetUs();
        // -9223372036854775807L marks an unset time.
        long sampleTimeUs = -9223372036854775807L;
        if (offsetUs == -9223372036854775807L) {
            return;
        }
        MediaItem mediaFormat = (MediaItem) first;
        if (offsetUs != mediaFormat.subsampleOffsetUs) {
            MediaItemBuilder builder = new MediaItemBuilder(mediaFormat);
            builder.subsampleOffsetUs = offsetUs;
            MediaItem updated = new MediaItem(builder);
            first = updated;
            ((TrackOutput) third).format(updated);
        }
        // All unread bytes become one sample; for example position 3 and limit 10 give 7 bytes.
        int size = data.limit - data.position;
        ((TrackOutput) third).sampleData(size, data);
        TrackOutput trackOutput = (TrackOutput) third;
        TimestampAdjuster adjuster = (TimestampAdjuster) second;
        // Locking the adjuster lets its last, offset and first timestamps be read together. The
        // time is last plus offset, so 1000 and 500 give 1500. Without a last sample the first
        // sample time is used unless it is Long.MAX_VALUE, and otherwise the time stays unset.
        synchronized (adjuster) {
            long lastSampleUs = adjuster.lastSampleTimestampUs;
            if (lastSampleUs != -9223372036854775807L) {
                sampleTimeUs = adjuster.timestampOffsetUs + lastSampleUs;
            } else {
                long firstSampleUs = adjuster.firstSampleTimestampUs;
                if (firstSampleUs != Long.MAX_VALUE) {
                    sampleTimeUs = firstSampleUs;
                }
            }
        }
        trackOutput.sampleMetadata(sampleTimeUs, 1, size, 0, null);
    }

    /**
     * Only element nodes are tested, against the element in first by the matcher in third. Matches
     * are appended to the list in second and never removed, because onNodeRemoved does nothing.
     */
    @Override
    public final void onNodeAdded(Node node, int flags) {
        if (node instanceof ElementNode) {
            ElementNode element = (ElementNode) node;
            if (((Matcher) third).matches((ElementNode) first, element)) {
                ((MatchList) second).add(element);
            }
        }
    }

    /**
     * Unlike invokeOptionalUnchecked, a missing or inaccessible method raises an AssertionError.
     * An exception from the target propagates as the InvocationTargetException itself, undeclared,
     * and not as its cause.
     */
    public final Object invokeRequired(Object[] args, Object target) {
        Method method = findMethod(target.getClass());
        if (method == null) {
            throw new AssertionError("Method " + (String) second + " not supported for object " + target);
        }
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            AssertionError error = new AssertionError("Unexpectedly could not call: " + method);
            error.initCause(e);
            throw error;
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A bitmap drawable is wrapped as a pooled bitmap resource from first and passed to the
     * transcoder in second. A GIF drawable goes unchanged to the one in third. Any other drawable
     * yields null.
     */
    @Override
    public final ParserException transcode(ParserException resource, DecodeOptions options) {
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            return ((Transcoder) second).transcode(
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) first), options);
        }
        if (drawable instanceof GifDrawable) {
            return ((Transcoder) third).transcode(resource, options);
        }
        return null;
    }

    /**
     * Accepts any type whose top-level type is "multipart", such as multipart/form-data, and
     * rejects null.
     */
    public final void setType(MediaType type) {
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        if (!type.type.equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + type);
        }
        this.second = type;
    }

    /**
     * Clearing third consumes the line, so the next hasNext reads or dequeues a new one.
     */
    public final String next() throws IOException {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String result = (String) third;
        third = null;
        return result;
    }

    /**
     * Builds the body from the boundary in first, the media type in second and the part list in
     * third.
     */
    public final MultipartBody buildBody() {
        if (((List) third).isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        return new MultipartBody((ByteString) first, (MediaType) second, (List) third);
    }

    /**
     * Returns -1 until prepareExtractor has stored an input.
     */
    public final long getInputPosition() {
        return third != null
                ? ((ExtractorInput) third).getPosition()
                : -1L;
    }

    /**
     * Each call wraps a new inner source from third in a data source bound to the stored context.
     * The listener is attached only when second is set, and every constructor shown for kind 13
     * leaves it null.
     */
    @Override
    public final AvatarSaveTask createSource() {
        ContextDataSource dataSource = new ContextDataSource((Context) this.first,
                ((ClosableTarget) this.third).createSource());
        MapNode listener = (MapNode) this.second;
        if (listener != null) {
            dataSource.addListener(listener);
        }
        return dataSource;
    }

    @Override
    public final void onNodeRemoved(Node node, int flags) {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so this unchecked cast lets the
        // original throwable pass unchanged. The return type exists only so callers can write
        // throw, and the method never returns normally.
        throw (T) thrown;
    }
}
