package rtsp;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.io.Serializable;
import java.net.ProtocolException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import http.HttpVersion;

import extractor.BindingInitializer;
import extractor.ByteSlice;
import extractor.DelayedTaskQueue;
import extractor.Extractor;
import extractor.NextPageCallback;
import extractor.SeekResult;

import parser.ParserException;

import sample.SampleEntry;

import sink.SampleSink;

import client.CacheKey;
import client.MaleFirstPageCallback;
import client.MaleRefreshLoadListener;
import client.MediaType;
import client.PayFlowFactory;
import client.RtspClient;
import client.RtspRequest;
import client.RtspSession;

import util.ColorSwatchHelper;
import util.DeviceInfo;
import util.FemaleFirstPageCallback;
import util.TimeMapper;

import collect.ArrayBackedMap;
import collect.ArrayRange;
import collect.HeaderBuffer;
import collect.Headers;
import collect.KeyIterator;
import collect.MapIterable;
import collect.ScanCompletedListener;
import collect.ValueIterator;
import collect.ValueList;
import collect.ValueListBuilder;

import support.WifiSupport;

import frame.FrameScanner;

import holder.PositionHolder;

import app.loadstate.DispatchTask;

public final class RtspMessage implements Extractor {
    public Object extra;
    public int code;
    public Object data;
    public int type;

    public RtspMessage() {
        this.type = 11;
    }

    public RtspMessage(Object obj, int i, Serializable serializable, int i2) {
        this.type = i2;
        this.extra = obj;
        this.code = i;
        this.data = serializable;
    }

    public RtspMessage(String str, int i, String[] strArr) {
        this.type = 1;
        this.data = str;
        this.extra = strArr;
        this.code = i;
    }

    public RtspMessage(DelayedTaskQueue delayedTaskQueue, int i) {
        this(i, delayedTaskQueue);
        this.type = 2;
    }

    public RtspMessage(int i, DelayedTaskQueue delayedTaskQueue) {
        this.code = i;
        this.extra = delayedTaskQueue;
        this.data = new PositionHolder(0);
        this.type = 2;
    }

    public RtspMessage(SampleSink sampleSink) {
        this.type = 4;
        this.extra = new SparseArray();
        this.data = sampleSink;
        this.code = -1;
    }

    public RtspMessage(MaleRefreshLoadListener maleRefreshLoadListener) {
        this.type = 5;
        this.data = maleRefreshLoadListener;
    }

    public RtspMessage(MaleRefreshLoadListener maleRefreshLoadListener, int i) {
        this(maleRefreshLoadListener);
        this.type = 5;
    }

    public RtspMessage(int i, MediaType mediaType, HeaderBuffer headerBuffer) {
        this.code = i;
        this.extra = mediaType;
        this.data = ValueList.of(headerBuffer);
        this.type = 6;
    }

    // Builds a character lookup: each character maps to its index, and the
    // table holds the empty char followed by the characters twice over.
    public RtspMessage(String str) {
        this.type = 10;
        if (str.contains(Character.toString((char) 0))) {
            throw new IllegalArgumentException("You cannot include TickerUtils.EMPTY_CHAR in the character list.");
        } else {
            char[] toCharArray = str.toCharArray();
            int length = toCharArray.length;
            this.code = length;
            this.data = new HashMap(length);
            for (int i = 0; i < length; i++) {
                ((Map) this.data).put(Character.valueOf(toCharArray[i]), Integer.valueOf(i));
            }
            this.extra = new char[((length * 2) + 1)];
            ((char[]) this.extra)[0] = 0;
            int i2 = 0;
            while (i2 < length) {
                char[] cArr = (char[]) this.extra;
                int i3 = i2 + 1;
                cArr[i3] = toCharArray[i2];
                char[] cArr2 = (char[]) this.extra;
                cArr2[(length + 1) + i2] = toCharArray[i2];
                i2 = i3;
            }
        }
    }

    public static RtspMessage parseConfig(ColorSwatchHelper buffer) throws ParserException {
        try {
            buffer.skipBytes(21);
            int lengthSizeMinusOne = buffer.readUnsignedByte() & 3;
            int numberOfArrays = buffer.readUnsignedByte();
            int startPosition = buffer.position;
            int totalLength = 0;
            // First pass: measure the NAL units, each prefixed with a 4-byte start code.
            for (int i = 0; i < numberOfArrays; i++) {
                buffer.skipBytes(1);
                int nalUnitCount = buffer.readUnsignedShort();
                for (int j = 0; j < nalUnitCount; j++) {
                    int nalUnitLength = buffer.readUnsignedShort();
                    totalLength += nalUnitLength + 4;
                    buffer.skipBytes(nalUnitLength);
                }
            }
            buffer.setPosition(startPosition);
            byte[] bytes = new byte[totalLength];
            String codecs = null;
            int offset = 0;
            // Second pass: copy the NAL units behind start codes.
            for (int i = 0; i < numberOfArrays; i++) {
                int nalUnitType = buffer.readUnsignedByte() & 127;
                int nalUnitCount = buffer.readUnsignedShort();
                for (int j = 0; j < nalUnitCount; j++) {
                    int nalUnitLength = buffer.readUnsignedShort();
                    System.arraycopy(FemaleFirstPageCallback.START_CODE, 0, bytes, offset, 4);
                    offset += 4;
                    System.arraycopy(buffer.data, buffer.position, bytes, offset, nalUnitLength);
                    if (nalUnitType == 33 && j == 0) {
                        codecs = com.bumptech.glide.u6e6u6d6u6ec_2.ۦۖ۠(new ByteSlice(bytes, offset, offset + nalUnitLength));
                    }
                    offset += nalUnitLength;
                    buffer.skipBytes(nalUnitLength);
                }
            }
            List list = totalLength == 0 ? null : Collections.singletonList(bytes);
            return new RtspMessage(list, lengthSizeMinusOne + 1, codecs, 9);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException("Error parsing HEVC config", e);
        }
    }

    public static RtspMessage parseStatusLine(String str) {
        try {
            HttpVersion httpVersion;
            int i;
            if (str.startsWith("HTTP/1.")) {
                if (str.length() < 9 || str.charAt(8) != ' ') {
                    throw new ProtocolException("Unexpected status line: ".concat(str));
                }
                int charAt = str.charAt(7) - 48;
                if (charAt == 0) {
                    httpVersion = HttpVersion.HTTP_1_0;
                } else if (charAt == 1) {
                    httpVersion = HttpVersion.HTTP_1_1;
                } else {
                    throw new ProtocolException("Unexpected status line: ".concat(str));
                }
                i = 9;
            } else if (str.startsWith("ICY ")) {
                httpVersion = HttpVersion.HTTP_1_0;
                i = 4;
            } else {
                throw new ProtocolException("Unexpected status line: ".concat(str));
            }
            int codeEnd = i + 3;
            if (str.length() < codeEnd) {
                throw new ProtocolException("Unexpected status line: ".concat(str));
            }
            int i2;
            try {
                i2 = Integer.parseInt(str.substring(i, codeEnd));
            } catch (NumberFormatException e) {
                throw new ProtocolException("Unexpected status line: ".concat(str));
            }
            String substring;
            if (str.length() > codeEnd) {
                if (str.charAt(codeEnd) != ' ') {
                    throw new ProtocolException("Unexpected status line: ".concat(str));
                }
                substring = str.substring(i + 4);
            } else {
                substring = "";
            }
            return new RtspMessage(httpVersion, i2, substring, 0);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public RtspMessage(int i, String str, String str2) {
        this.type = 12;
        this.code = i;
        this.data = str;
        this.extra = str2;
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 0:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(((HttpVersion) this.extra) == HttpVersion.HTTP_1_0 ? "HTTP/1.0" : "HTTP/1.1");
                stringBuilder.append(' ');
                stringBuilder.append(this.code);
                if (((String) this.data) != null) {
                    stringBuilder.append(' ');
                    stringBuilder.append((String) this.data);
                }
                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void release() {
    }

    @Override
    public final SeekResult seek(BindingInitializer input, long j) {
        long peekPosition = input.getPosition();
        long findSync = findSync(input);
        long peekPosition2 = input.getPeekPosition();
        input.skip(Math.max(6, ((DelayedTaskQueue) this.extra).minimumSize));
        long findSync2 = findSync(input);
        long peekPosition3 = input.getPeekPosition();
        if (findSync <= j && findSync2 > j) {
            return SeekResult.atPosition(peekPosition2);
        }
        if (findSync2 <= j) {
            return new SeekResult(-2, findSync2, peekPosition3);
        }
        return new SeekResult(-1, findSync, peekPosition);
    }

    // Advances the peek position one byte at a time until a frame header
    // matching the sync code is found or the end of the input is near.
    public final long findSync(BindingInitializer input) {
        while (input.getPeekPosition() < input.getLength() - 6) {
            DelayedTaskQueue delayedTaskQueue = (DelayedTaskQueue) this.extra;
            int i = this.code;
            PositionHolder positionHolder = (PositionHolder) this.data;
            long peekPosition = input.getPeekPosition();
            byte[] syncBytes = new byte[2];
            input.peekFully(syncBytes, 0, 2);
            boolean z = false;
            if ((((syncBytes[0] & 255) << 8) | (syncBytes[1] & 255)) == i) {
                ColorSwatchHelper scratch = new ColorSwatchHelper(16);
                System.arraycopy(syncBytes, 0, scratch.data, 0, 2);
                byte[] bArr = scratch.data;
                int i2 = 0;
                while (i2 < 14) {
                    int read = input.read(bArr, i2 + 2, 14 - i2);
                    if (read == -1) {
                        break;
                    }
                    i2 += read;
                }
                scratch.setLimit(i2);
                input.resetPeekPosition();
                input.skip((int) (peekPosition - input.getPosition()));
                if (FrameScanner.scan(scratch, delayedTaskQueue, i, positionHolder)) {
                    z = true;
                }
            } else {
                input.resetPeekPosition();
                input.skip((int) (peekPosition - input.getPosition()));
            }
            if (z) {
                break;
            }
            input.skip(1);
        }
        if (input.getPeekPosition() < input.getLength() - 6) {
            return ((PositionHolder) this.data).position;
        }
        input.skip((int) (input.getLength() - input.getPeekPosition()));
        return ((DelayedTaskQueue) this.extra).timeUs;
    }

    public final RtspRequest buildRequest(int i, String str, Map map, Uri uri) {
        MaleFirstPageCallback maleFirstPageCallback = new MaleFirstPageCallback();
        int i2 = this.code;
        this.code = i2 + 1;
        maleFirstPageCallback.add("cseq", String.valueOf(i2));
        maleFirstPageCallback.add("user-agent", ((MaleRefreshLoadListener) this.data).userAgent);
        if (str != null) {
            maleFirstPageCallback.add("session", str);
        }
        if (((MaleRefreshLoadListener) this.data).authenticator != null) {
            com.bumptech.glide.u6e5u6e1u6ecu6e4_2.ۦۖۙ(((MaleRefreshLoadListener) this.data).credentials);
            try {
                maleFirstPageCallback.add("authorization", ((MaleRefreshLoadListener) this.data).authenticator.getAuthorization(((MaleRefreshLoadListener) this.data).credentials, uri, i));
            } catch (ParserException e) {
                MaleRefreshLoadListener.reportError((MaleRefreshLoadListener) this.data, new PayFlowFactory(e));
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            maleFirstPageCallback.add((String) entry.getKey(), (String) entry.getValue());
        }
        return new RtspRequest(uri, i, new MaleFirstPageCallback(maleFirstPageCallback));
    }

    public final void processRequest() {
        com.bumptech.glide.u6e5u6e1u6ecu6e4_2.ۦۖۙ((RtspRequest) this.extra);
        Headers headers = (Headers) ((RtspRequest) this.extra).headers.values;
        Map hashMap = new HashMap();
        ScanCompletedListener scanCompletedListener = headers.headers;
        MapIterable mapIterable = scanCompletedListener.iterable;
        if (mapIterable == null) {
            ArrayBackedMap arrayBackedMap = (ArrayBackedMap) scanCompletedListener;
            mapIterable = scanCompletedListener.iterable = new MapIterable(arrayBackedMap, new ArrayRange(0, arrayBackedMap.size, arrayBackedMap.values));
        }
        KeyIterator keyIterator = mapIterable.keyIterator();
        while (true) {
            ValueIterator valueIterator = (ValueIterator) keyIterator;
            if (!valueIterator.hasNext()) {
                break;
            }
            String str = (String) valueIterator.next();
            if (!(str.equals("cseq") || str.equals("user-agent") || str.equals("session") || str.equals("authorization"))) {
                hashMap.put(str, (String) WifiSupport.firstValue(headers.getHeaderValues(str)));
            }
        }
        RtspRequest rtspRequest = (RtspRequest) this.extra;
        sendRequest(buildRequest(rtspRequest.method, ((MaleRefreshLoadListener) this.data).session, hashMap, rtspRequest.uri));
    }

    public final void sendRequest(RtspRequest rtspRequest) {
        MaleFirstPageCallback maleFirstPageCallback = rtspRequest.headers;
        String str = maleFirstPageCallback.get("cseq");
        str.getClass();
        int parseInt = Integer.parseInt(str);
        com.bumptech.glide.u6e5u6e1u6ecu6e4_2.ۦۖۛ(((MaleRefreshLoadListener) this.data).pendingRequests.get(parseInt) == null);
        ((MaleRefreshLoadListener) this.data).pendingRequests.append(parseInt, rtspRequest);
        RtspSession rtspSession = ((MaleRefreshLoadListener) this.data).rtspSession;
        Pattern pattern = CacheKey.PATTERN;
        ValueListBuilder valueListBuilder = new ValueListBuilder();
        valueListBuilder.add(DeviceInfo.format("%s %s %s", CacheKey.methodName(rtspRequest.method), rtspRequest.uri, "RTSP/1.0"));
        Headers headers = (Headers) maleFirstPageCallback.values;
        ScanCompletedListener scanCompletedListener = headers.headers;
        MapIterable mapIterable = scanCompletedListener.iterable;
        if (mapIterable == null) {
            ArrayBackedMap arrayBackedMap = (ArrayBackedMap) scanCompletedListener;
            mapIterable = scanCompletedListener.iterable = new MapIterable(arrayBackedMap, new ArrayRange(0, arrayBackedMap.size, arrayBackedMap.values));
        }
        Iterator it = mapIterable.keyIterator();
        while (it.hasNext()) {
            String str2 = (String) it.next();
            ValueList headerValues = headers.getHeaderValues(str2);
            for (int i = 0; i < headerValues.size(); i++) {
                valueListBuilder.add(DeviceInfo.format("%s: %s", str2, headerValues.get(i)));
            }
        }
        valueListBuilder.add("");
        valueListBuilder.add("");
        ValueList lines = valueListBuilder.build();
        com.bumptech.glide.u6e5u6e1u6ecu6e4_2.ۦۖۙ(rtspSession.client);
        RtspClient rtspClient = rtspSession.client;
        rtspClient.getClass();
        String str3 = CacheKey.LINE_SEPARATOR;
        str3.getClass();
        ValueIterator listIterator = lines.listIterator(0);
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the lines with the separator.
        try {
            if (listIterator.hasNext()) {
                while (true) {
                    Object next = listIterator.next();
                    next.getClass();
                    ((Appendable) stringBuilder).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                    if (!listIterator.hasNext()) {
                        break;
                    }
                    ((Appendable) stringBuilder).append((CharSequence) str3);
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        byte[] bytes = stringBuilder.toString().getBytes(RtspSession.CHARSET);
        rtspClient.handler.post(new DispatchTask(rtspClient, bytes, 6, lines));
        this.extra = rtspRequest;
    }

    public final int indexOf(char c) {
        if (c == '\u0000') {
            return 0;
        }
        if (((Map) this.data).containsKey(Character.valueOf(c))) {
            return ((Integer) ((Map) this.data).get(Character.valueOf(c))).intValue() + 1;
        }
        return -1;
    }

    // Returns the value of the last key not greater than the given one,
    // moving the cached index from its previous place.
    public final Object getValueFor(int i) {
        if (this.code == -1) {
            this.code = 0;
        }
        while (this.code > 0 && i < ((SparseArray) this.extra).keyAt(this.code)) {
            this.code--;
        }
        while (this.code < ((SparseArray) this.extra).size() - 1 && i >= ((SparseArray) this.extra).keyAt(this.code + 1)) {
            this.code++;
        }
        return ((SparseArray) this.extra).valueAt(this.code);
    }

    public final Object lastValue() {
        return ((SparseArray) this.extra).valueAt(((SparseArray) this.extra).size() - 1);
    }

    public final void append(int i, SampleEntry sampleEntry) {
        if (this.code == -1) {
            com.bumptech.glide.u6e5u6e1u6ecu6e4_2.ۦۖۛ(((SparseArray) this.extra).size() == 0);
            this.code = 0;
        }
        if (((SparseArray) this.extra).size() > 0) {
            SparseArray sparseArray = (SparseArray) this.extra;
            int keyAt = sparseArray.keyAt(sparseArray.size() - 1);
            boolean z = true;
            if (i < keyAt) {
                z = false;
            }
            com.bumptech.glide.u6e5u6e1u6ecu6e4_2.ۥۡ۬ۤ(z);
            if (keyAt == i) {
                ((TimeMapper) this.data).accept(((SparseArray) this.extra).valueAt(((SparseArray) this.extra).size() - 1));
            }
        }
        ((SparseArray) this.extra).append(i, sampleEntry);
    }

    public final void parseResponse(JSONObject jSONObject) {
        this.code = jSONObject.optInt("result");
        this.data = jSONObject.optString("error_msg");
        JSONObject optJSONObject = jSONObject.optJSONObject("data");
        if (optJSONObject == null) {
            String optString = jSONObject.optString("data");
            if (!TextUtils.isEmpty(optString)) {
                try {
                    optJSONObject = new JSONObject(optString);
                } catch (JSONException unused) {
                }
            }
        }
        if (optJSONObject != null) {
            this.extra = new com.bumptech.glide.manager.u6e6u6d7u6e7_2(5);
            ((com.bumptech.glide.manager.u6e6u6d7u6e7_2) this.extra).ۦۖۢ = optJSONObject.optString("globalId");
            ((com.bumptech.glide.manager.u6e6u6d7u6e7_2) this.extra).ۦۖ۬ = optJSONObject.optBoolean("checkResult");
            NextPageCallback nextPageCallback = (NextPageCallback) ((com.bumptech.glide.manager.u6e6u6d7u6e7_2) this.extra).ۦۖۨ;
            jSONObject = optJSONObject.optJSONObject("extMap");
            nextPageCallback.getClass();
            if (jSONObject != null) {
                nextPageCallback.uploadOriginOaid = jSONObject.optBoolean("uploadOriginOaid", false);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
