/*
 * Gathers static helpers for media header parsing, barcode bit encoding, number-base text
 * conversion, device ROM detection, logging and reflective type building, plus an abstract
 * reactive source base. The MPEG audio helpers check a 32-bit frame header against the bitrate and
 * sampling-rate tables kept in the companion. readPcr and the Vorbis readers read bytes from a
 * ColorSwatchHelper, so each call moves its shared read position. generateCheckWords, reencodeBits
 * and drawBullsEye work on ZXing BitArray and BitMatrix values, with generateCheckWords using the
 * Aztec Galois fields. The ROM checks all read through getSystemProperty, the three log helpers
 * all try logToConsole before LogWriter, and javaTypeOf hands generic classes to
 * makeParameterizedType. On the instance side, subscribe checks the observer and delegates to
 * subscribeActual, which subclasses override.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextUtils
import android.util.Log

import codec.ColorSwatchHelper

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder
import com.tapadoo.alerter.Alert

import common.Outlines

import extractor.ParserException

import frames.FrameContinuation

import io.reactivex.rxjava3.exceptions.Exceptions

import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringWriter
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.Objects
import java.util.regex.Pattern

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass

import logging.LogWriter

import observable.ObservableEmpty
import observable.ObservableJust
import observable.ObservableObserveOn

import reactive.StreamDefaults
import reactive.StreamObserver
import reactive.TaskScheduler

import subtitle.TextStyle

import threading.ThreadContexts

import validation.Checks

import vorbis.CommentHeader

abstract class MediaUtils {

    companion object {

        @JvmField
        val BASE64_ALPHABET: ByteArray = byteArrayOf(65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80,
            81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109,
            110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57,
            43, 47)

        @JvmField
        val MPEG_AUDIO_MIME_TYPES: Array<String> = arrayOf("audio/mpeg-L1", "audio/mpeg-L2", "audio/mpeg")

        /**
         * Indexed by the two sampling-rate bits, values 0 to 2, in getFrameSize; index 3 is
         * rejected before the lookup, and the value is divided by 2 or 4 for the other accepted
         * versions.
         */
        @JvmField
        val SAMPLING_RATE_V1: IntArray = intArrayOf(44100, 48000, 32000)

        /**
         * Each bitrate table holds 14 entries in bits per second and is read at bitrateIndex - 1.
         * getFrameSize rejects indices 0 and 15 before reading, so indices 1 to 14 map to
         * positions 0 to 13.
         */
        @JvmField
        val BITRATE_V1_L1: IntArray = intArrayOf(32000, 64000, 96000, 128000, 160000, 192000, 224000, 256000,
            288000, 320000, 352000, 384000, 416000, 448000)

        @JvmField
        val BITRATE_V2_L1: IntArray = intArrayOf(32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 144000,
            160000, 176000, 192000, 224000, 256000)

        @JvmField
        val BITRATE_V1_L2: IntArray = intArrayOf(32000, 48000, 56000, 64000, 80000, 96000, 112000, 128000, 160000,
            192000, 224000, 256000, 320000, 384000)

        @JvmField
        val BITRATE_V1_L3: IntArray = intArrayOf(32000, 40000, 48000, 56000, 64000, 80000, 96000, 112000, 128000,
            160000, 192000, 224000, 256000, 320000)

        @JvmField
        val BITRATE_V2: IntArray = intArrayOf(8000, 16000, 24000, 32000, 40000, 48000, 56000, 64000, 80000, 96000,
            112000, 128000, 144000, 160000)

        /**
         * Every entry is 4, 6, 8, 10 or 12, exactly the word sizes for which generateCheckWords
         * picks a Galois field; any other size makes it throw.
         */
        @JvmField
        val WORD_SIZES: IntArray = intArrayOf(4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
            10, 10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12)

        /**
         * 80,000,000 ns is 80 ms, written as the third entry of the list built by buildRIFFHeader.
         */
        private const val preRollNs: Long = 80000000

        /**
         * 为 [javaType] 创建 [ParameterizedTypeImpl]，非静态内部类时递归处理外部类。
         */

        @JvmStatic
        fun makeParameterizedType(
            javaType: Class<*>,
            argumentList: List<*>
        ): ParameterizedTypeImpl {
            // A class with no declaring class, or a static nested one, ends the recursion. Only a
            // non-static inner class recurses into its declaring class, because its owner then has
            // to be a parameterized type of its own.
            val ownerType = javaType.declaringClass
            val ownerTypeParameters: ArrayList<Type>

            return when {
                ownerType == null -> {
                    ownerTypeParameters = ArrayList(argumentList.size)
                    val iterator = argumentList.iterator()
                    if (iterator.hasNext()) {
                        // 类型参数无法转换，存在时直接失败
                        Outlines.checkElement(iterator.next())
                        throw NullPointerException()
                    }
                    // With no declaring class the owner slot is null; the static branch below
                    // keeps the declaring class as a plain, unparameterized owner.
                    ParameterizedTypeImpl(javaType, null, ownerTypeParameters)
                }
                Modifier.isStatic(javaType.modifiers) -> {
                    ownerTypeParameters = ArrayList(argumentList.size)
                    val iterator = argumentList.iterator()
                    if (iterator.hasNext()) {
                        Outlines.checkElement(iterator.next())
                        throw NullPointerException()
                    }
                    ParameterizedTypeImpl(javaType, ownerType, ownerTypeParameters)
                }
                else -> {
                    // The first typeParameters.size arguments belong to this class and the rest
                    // are passed to the declaring class. For example, with three arguments and one
                    // own parameter, entry 0 stays here and entries 1 and 2 go up the recursion.
                    val ownerTypeArgumentCount = javaType.typeParameters.size
                    val realOwnerType = makeParameterizedType(
                        ownerType,
                        argumentList.subList(ownerTypeArgumentCount, argumentList.size)
                    )
                    val ownArguments = argumentList.subList(0, ownerTypeArgumentCount)
                    ownerTypeParameters = ArrayList(ownArguments.size)
                    val iterator = ownArguments.iterator()
                    if (iterator.hasNext()) {
                        Outlines.checkElement(iterator.next())
                        throw NullPointerException()
                    }
                    ParameterizedTypeImpl(javaType, realOwnerType, ownerTypeParameters)
                }
            }
        }

        /**
         * 将 [bitArray] 按 [wordSize] 分字，补上纠错码字后生成 [totalBits] 位的结果。
         */

        @JvmStatic
        fun generateCheckWords(bitArray: BitArray, totalBits: Int, wordSize: Int): BitArray {
            // Words are packed most significant bit first, and the Reed-Solomon encoder fills the
            // tail of messageWords with check words. Example: 24 message bits, wordSize 6 and
            // totalBits 40 give 4 data words, 6 total words and 2 check words, plus 40 % 6 = 4
            // leading zero bits, so 4 + 36 = 40 bits come out.
            val messageSizeInWords = bitArray.size / wordSize
            val field: GenericGF = when (wordSize) {
                4 -> GenericGF.AZTEC_PARAM
                6 -> GenericGF.AZTEC_DATA_6
                8 -> GenericGF.AZTEC_DATA_8
                10 -> GenericGF.AZTEC_DATA_10
                12 -> GenericGF.AZTEC_DATA_12
                else -> throw IllegalArgumentException("Unsupported word size $wordSize")
            }
            val encoder = ReedSolomonEncoder(field)
            val totalWords = totalBits / wordSize
            // Sized to the full output; slots past the message stay 0 until encode overwrites them
            // with check words.
            val messageWords = IntArray(totalWords)
            val wordCount = bitArray.size / wordSize
            for (i in 0 until wordCount) {
                var value = 0
                for (j in 0 until wordSize) {
                    // Bit j of word i lands at position wordSize - j - 1, so the first bit read
                    // becomes the highest bit of the word.
                    value = value or if (bitArray.get(i * wordSize + j)) 1 shl (wordSize - j - 1) else 0
                }
                messageWords[i] = value
            }
            // The second argument is the number of check words, the gap between total and message
            // words.
            encoder.encode(messageWords, totalWords - messageSizeInWords)
            // The leading zero bits make the result exactly totalBits long when totalBits is not a
            // multiple of wordSize.
            val startPad = totalBits % wordSize
            val result = BitArray()
            result.appendBits(0, startPad)
            for (i in 0 until totalWords) {
                result.appendBits(messageWords[i], wordSize)
            }
            return result
        }

        /**
         * 创建一个在订阅时将从 [elements] 依次发射元素的 Observable。
         */

        @JvmStatic
        fun ObservableOf(vararg elements: Any?): MediaUtils {
            // Zero elements yield the shared empty instance, and one element yields a single-item
            // source after its own null check. Larger arrays are passed whole, with no per-element
            // null check here.
            Objects.requireNonNull(elements, "items is null")
            if (elements.isEmpty()) {
                return ObservableEmpty.INSTANCE
            }
            if (elements.size == 1) {
                val item = elements[0]
                Objects.requireNonNull(item, "item is null")
                return ObservableJust(1, item)
            }
            return ObservableJust(0, elements)
        }

        @JvmStatic
        fun buildRIFFHeader(header: ByteArray): ArrayList<ByteArray> {
            // Bytes 10 and 11 form a little-endian 16-bit sample count, converted to nanoseconds
            // at 48,000 samples per second. For example, 312 samples give 312 * 1,000,000,000 /
            // 48,000 = 6,500,000 ns; the Long literal keeps the product from overflowing Int.
            val preSkip = ((header[11].toInt() and 0xff) shl 8) or (header[10].toInt() and 0xff)
            val pcmTimeOffsetNs = preSkip * 1000000000L / 48000L
            // The list always has three entries: the untouched header, then the offset and
            // preRollNs, each as eight bytes in the device's native byte order, so a reader must
            // use that same order.
            val headers = ArrayList<ByteArray>(3)

            headers.add(header)
            headers.add(
                ByteBuffer.allocate(8)
                    .order(ByteOrder.nativeOrder())
                    .putLong(pcmTimeOffsetNs)
                    .array()
            )
            headers.add(
                ByteBuffer.allocate(8)
                    .order(ByteOrder.nativeOrder())
                    .putLong(preRollNs)
                    .array()
            )
            return headers
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Both ends are inclusive: 2 and 36 pass, while 1 and 37 fail with
            // IllegalArgumentException.
            val range = IntRange(2, 36)
            require(2 <= radix && radix <= range.last) { "radix $radix was not in valid range ${IntRange(2, 36)}" }
        }

        @JvmStatic
        fun javaTypeOf(ownerType: TypeReference, forceWrapper: Boolean): Type {
            // Only KClass classifiers are handled; any other classifier, such as a type parameter,
            // throws UnsupportedOperationException.
            val classifier = ownerType.classifier
            if (classifier !is KClass<*>) {
                throw UnsupportedOperationException("Unsupported type classifier: $ownerType")
            }
            // forceWrapper picks the boxed class, for example java.lang.Integer instead of int for
            // Int.
            val jClass: Class<*> = if (forceWrapper) {
                classifier.javaObjectType
            } else {
                classifier.java
            }
            val arguments = ownerType.arguments
            // A type without arguments is returned as its raw class, and no ParameterizedTypeImpl
            // is built.
            if (arguments.isEmpty()) {
                return jClass
            }
            // Arrays are returned as the Class itself, with no parameterization; one of objects
            // must name exactly one element type.
            if (jClass.isArray) {
                // Primitive arrays such as IntArray skip the argument check entirely.
                if (!jClass.componentType.isPrimitive) {
                    Outlines.checkElement(if (arguments.size == 1) arguments[0] else null)
                    if (arguments.size != 1) {
                        throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $ownerType")
                    }
                }
                return jClass
            }
            // Non-array generic classes are delegated, with all their arguments, to
            // makeParameterizedType.
            return makeParameterizedType(jClass, arguments)
        }

        @JvmStatic
        fun detectTag(tag: String): String {
            return "Detect_$tag"
        }

        /**
         * 数组类型以「元素类名 + 若干 []」表示。
         */

        @JvmStatic
        fun typeToString(type: Type): String {
            val result: String
            if (type is Class<*>) {
                if (type.isArray) {
                    // The sequence starts at type and is advanced by ComponentTypeFunction. It is
                    // walked twice: once to reach its final element, whose name begins the result,
                    // and once to count every element, each adding one [].
                    val unwrap = generateSequence(type, ComponentTypeFunction)
                    val builder = StringBuilder()
                    val iterator = unwrap.iterator()
                    if (!iterator.hasNext()) {
                        throw NoSuchElementException("Sequence is empty.")
                    }
                    var last: Any?
                    do {
                        last = iterator.next()
                    } while (iterator.hasNext())
                    val nameBuilder = builder.append((last as Class<*>).name)
                    var count = 0
                    val countIterator = unwrap.iterator()
                    while (countIterator.hasNext()) {
                        countIterator.next()
                        // A count that wraps past Int.MAX_VALUE turns negative, and that case is
                        // caught here.
                        if (++count < 0) {
                            throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                    result = nameBuilder.append("[]".repeat(count)).toString()
                } else {
                    result = type.name
                }
            } else {
                // Types that are not a Class use their own toString.
                result = type.toString()
            }
            return result
        }

        /**
         * 从 TS 包中读取 [pcrPid] 对应的 PCR，读取不到时返回 -9223372036854775807。
         */

        @JvmStatic
        fun readPcr(packet: ColorSwatchHelper, startOfPacket: Int, pcrPid: Int): Long {
            // Five bytes are the minimum: four header bytes plus the adaptation field length byte.
            packet.setPosition(startOfPacket)
            if (packet.limit - packet.position < 5) {
                return -9223372036854775807L
            }
            // The four header bytes read here, sync byte first, give a 32-bit word. In it, 0x800000
            // is the error indicator, bits 8 to 20 are the PID, and 0x20 means an adaptation field
            // is present.
            val tsPacketHeader = packet.readInt()
            if ((0x800000 and tsPacketHeader) != 0) {
                return -9223372036854775807L
            }
            if (((0x1fff00 and tsPacketHeader) shr 8) != pcrPid) {
                return -9223372036854775807L
            }
            if ((tsPacketHeader and 0x20) == 0) {
                return -9223372036854775807L
            }
            // The first read takes the adaptation field length, which must be at least 7 to hold
            // the flags byte and six PCR bytes, and at least 7 bytes must remain. The flags byte
            // is read only when both hold, and its 0x10 bit must be set.
            if (packet.readUnsignedByte() >= 7 && packet.limit - packet.position >= 7
                && (packet.readUnsignedByte() and 0x10) == 16
            ) {
                val pcrBytes = ByteArray(6)
                packet.readBytes(pcrBytes, 0, 6)
                // The 33-bit base is bytes 0 to 3 shifted left by 25, 17, 9 and 1, plus the top
                // bit of byte 4. The lower bits of byte 4 and all of byte 5 are read but not used,
                // so the result lies between 0 and 8,589,934,591.
                return ((pcrBytes[0].toLong() and 0xffL) shl 25) or
                        ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                        ((pcrBytes[2].toLong() and 0xffL) shl 9) or
                        ((pcrBytes[3].toLong() and 0xffL) shl 1) or
                        ((pcrBytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readText(reader: BufferedReader): String {
            // Reads blocks of 8192 chars until end of stream. The reader is not closed here, and
            // an IOException ends the call with nothing returned.
            val writer = StringWriter()
            val buffer = CharArray(8192)
            while (true) {
                val read = reader.read(buffer)
                if (read < 0) {
                    break
                }
                writer.write(buffer, 0, read)
            }
            return writer.toString()
        }

        @JvmStatic
        fun isFlyme4OrLater(): Boolean {
            // The display id is used only when it contains flyme in any letter case. The major
            // version is one character: index 9 when the text also contains os, else index 6. For
            // example, Flyme OS 4.5 gives 4 and Flyme 6.1.0 gives 6.
            val version = if (getSystemProperty("ro.build.display.id").lowercase(Locale.getDefault()).contains("flyme")) {
                getSystemProperty("ro.build.display.id")
            } else {
                ""
            }
            if (version.isNotEmpty()) {
                try {
                    val major = if (version.lowercase(Locale.getDefault()).contains("os")) {
                        version.substring(9, 10)
                    } else {
                        version.substring(6, 7)
                    }
                    // A non-digit at that index raises NumberFormatException, which is caught
                    // below so the method returns false.
                    if (Integer.valueOf(major) >= 4) {
                        return true
                    }
                } catch (e: NumberFormatException) {
                }
            }
            return false
        }

        @JvmStatic
        fun isEmui3(): Boolean {
            // Returns true when the EMUI property contains EmotionUI_3.0 or EmotionUI_3.1, or
            // equals EmotionUI 3 exactly. On a device without the property every test sees an
            // empty string, so the result is false.
            val emui = isEmui()
            var version = ""
            val contains = (if (emui) getSystemProperty("ro.build.version.emui") else "").contains("EmotionUI_3.0")
            var result = true
            if (!contains) {
                if (isEmui()) {
                    version = getSystemProperty("ro.build.version.emui")
                }
                if (!("EmotionUI 3" == version || version.contains("EmotionUI_3.1"))) {
                    result = false
                }
            }
            return result
        }

        @JvmStatic
        fun isMiuiV6OrLater(): Boolean {
            // The first character of the version name is dropped and the rest is parsed as a whole
            // number. So V12 gives 12 and passes, while a name such as V6.1 throws
            // NumberFormatException and yields false.
            val empty = TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
            val version = if (!empty) {
                getSystemProperty("ro.miui.ui.version.name")
            } else {
                ""
            }
            if (version.isNotEmpty()) {
                try {
                    if (Integer.valueOf(version.substring(1)) >= 6) {
                        return true
                    }
                } catch (e: NumberFormatException) {
                }
            }
            return false
        }

        /**
         * 将二进制字符串转换为八进制字符串。
         */

        @JvmStatic
        fun binaryToOctal(binary: String): String {
            // The pattern admits one or more binary digits with an optional point and fraction, so
            // an integer part is always present. Any other input returns the fixed failure text
            // instead of throwing.
            if (binary.length == 0) {
                return ""
            }
            if (!Pattern.compile("[0-1]+\\.?[0-1]*").matcher(binary).matches()) {
                return "无法转换"
            }

            val intChars: CharArray
            val decimalChars: CharArray
            val i = binary.indexOf(".")

            // Without a point the fraction is taken as 0, so 101 becomes 5.0. A trailing point, as
            // in 101., leaves the fraction empty and gives 5.
            if (i < 0) {
                intChars = binary.toCharArray()
                decimalChars = "0".toCharArray()
            } else {
                intChars = binary.substring(0, i).toCharArray()
                decimalChars = binary.substring(i + 1, binary.length).toCharArray()
            }
            var intBit = ""
            var decimalBit = ""
            // Integer digits are grouped in threes from the right, with missing high bits as 0,
            // and fraction digits in threes from the left, with missing low bits as 0. Example:
            // 1101.1 gives groups 1 and 101, so 15, and the fraction 1 padded to 100 gives 4,
            // producing 15.4.
            var index = intChars.size - 1
            while (index >= 0) {
                val v = (intChars[index] - '0') +
                        (if (index - 1 < 0) 0 else (intChars[index - 1] - '0') * 2) +
                        (if (index - 2 < 0) 0 else (intChars[index - 2] - '0') * 4)
                intBit = v.toString() + intBit
                index -= 3
            }
            index = 0
            while (index < decimalChars.size) {
                val v = (decimalChars[index] - '0') * 4 +
                        (if (index + 1 < decimalChars.size) (decimalChars[index + 1] - '0') * 2 else 0) +
                        (if (index + 2 < decimalChars.size) (decimalChars[index + 2] - '0') else 0)
                decimalBit += v.toString()
                index += 3
            }
            return "$intBit.$decimalBit"
        }

        /**
         * 将二进制字符串转换为十六进制字符串。
         */

        @JvmStatic
        fun binaryToHex(binary: String): String {
            // Uses the same grouping as binaryToOctal but in fours, writing values 10 to 15 as A
            // to F. Example: 11010.11 splits into 1 and 1010, giving 1A, and the fraction 11
            // padded to 1100 gives C, so the result is 1A.C.
            if (binary.length == 0) {
                return ""
            }
            if (!Pattern.compile("[0-1]+\\.?[0-1]*").matcher(binary).matches()) {
                return "无法转换"
            }

            var intChars: CharArray
            var decimalChars: CharArray
            val i = binary.indexOf(".")

            if (i < 0) {
                intChars = binary.toCharArray()
                decimalChars = "0".toCharArray()
            } else {
                intChars = binary.substring(0, i).toCharArray()
                decimalChars = binary.substring(i + 1, binary.length).toCharArray()
            }
            var v: Int
            var intBit: StringBuilder? = StringBuilder("")
            var decimalBit: StringBuilder? = StringBuilder("")
            var c: Char
            var index = intChars.size - 1
            while (index >= 0) {
                v = (intChars[index] - '0') +
                        (if (index - 1 < 0) 0 else (intChars[index - 1] - '0') * 2) +
                        (if (index - 2 < 0) 0 else (intChars[index - 2] - '0') * 4) +
                        (if (index - 3 < 0) 0 else (intChars[index - 3] - '0') * 8)
                if (v < 10) {
                    c = (v + '0'.toInt()).toChar()
                } else {
                    c = (v - 10 + 'A'.toInt()).toChar()
                }
                intBit!!.insert(0, c)
                index -= 4
            }
            index = 0
            while (index < decimalChars.size) {
                v = (decimalChars[index] - '0') * 8 +
                        (if (index + 1 < decimalChars.size) (decimalChars[index + 1] - '0') * 4 else 0) +
                        (if (index + 2 < decimalChars.size) (decimalChars[index + 2] - '0') * 2 else 0) +
                        (if (index + 3 < decimalChars.size) (decimalChars[index + 3] - '0') else 0)
                if (v < 10) {
                    c = (v + '0'.toInt()).toChar()
                } else {
                    c = (v - 10 + 'A'.toInt()).toChar()
                }
                decimalBit!!.append(c)
                index += 4
            }
            return StringBuilder(intBit).append(".").append(decimalBit).toString()

        }

        /**
         * 校验 Vorbis 头部的类型和 "vorbis" 标识；[quiet] 为 false 时校验失败会抛出异常。
         */

        @JvmStatic
        fun verifyVorbisHeader(headerType: Int, header: ColorSwatchHelper, quiet: Boolean): Boolean {
            // Seven bytes are required: one type byte plus six marker bytes. Each readUnsignedByte
            // advances the position, so on failure the header has been consumed up to and
            // including the first mismatching byte.
            if (header.limit - header.position < 7) {
                if (!quiet) {
                    throw ParserException("too short header: ${header.limit - header.position}")
                }
                return false
            }
            if (header.readUnsignedByte() != headerType) {
                if (!quiet) {
                    throw ParserException("expected header type " + Integer.toHexString(headerType))
                }
                return false
            }
            // The && chain stops at the first mismatch; the six values checked are the marker
            // named in the exception message below.
            if (header.readUnsignedByte() == 118 && header.readUnsignedByte() == 111 && header.readUnsignedByte() == 114
                && header.readUnsignedByte() == 98 && header.readUnsignedByte() == 105 && header.readUnsignedByte() == 115
            ) {
                return true
            }
            if (!quiet) {
                throw ParserException("expected characters 'vorbis'")
            }
            return false
        }

        /**
         * 将流复制到 [output]，每次写入后回调累计字节数，结束后关闭两端。
         */

        @JvmStatic
        @Throws(IOException::class)
        fun InputStream.copyWithProgress(output: OutputStream, onProgress: Function1<Long, Unit>?) {
            // The finally block closes both the stream and output on every exit, whether at end of
            // stream or on an exception, and ignores IOExceptions from close. The running total
            // counts bytes written so far and is kept only when a callback is given; 20,000 bytes
            // read in full blocks report 8192, 16384 and 20000.
            try {
                val buffer = ByteArray(8192)
                var total = 0L
                while (true) {
                    val read = read(buffer, 0, 8192)
                    if (read == -1) {
                        return
                    }
                    output.write(buffer, 0, read)
                    if (onProgress != null) {
                        total += read.toLong()
                        onProgress.invoke(total)
                    }
                }
            } finally {
                val closeables = arrayOf<Closeable?>(this, output)
                for (closeable in closeables) {
                    if (closeable != null) {
                        try {
                            closeable.close()
                        } catch (e: IOException) {
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun invokeWithContext(
            context: CoroutineContext,
            receiver: Any?,
            countOrElement: Any?,
            block: Function2<Any?, Continuation<Any?>, Any?>,
            frame: Continuation<Any?>
        ): Any? {
            // The value returned by ThreadContexts.update is kept so the finally block can pass it
            // back to ThreadContexts.restore, which runs whether block returns or throws. The
            // block gets a FrameContinuation wrapping frame and context, not frame itself.
            val oldValue = ThreadContexts.update(context, countOrElement)
            return try {
                val continuation = FrameContinuation(frame, context)
                block.invoke(receiver, continuation)
            } finally {
                ThreadContexts.restore(context, oldValue)
            }
        }

        /**
         * 按 [size] 位分字并做位填充，避免出现全 0 或全 1 的码字。
         */

        @JvmStatic
        fun reencodeBits(size: Int, bits: BitArray): BitArray {
            // Windows of size bits are read from the input, and bits past its end count as 1.
            // nineOnes masks every bit but the lowest, for example 62 (111110) when size is 6.
            val result = BitArray()
            val nineBits = bits.size
            val nineOnes = (1 shl size) - 2
            var i = 0
            while (i < nineBits) {
                var chunk = 0
                for (j in 0 until size) {
                    val bitIndex = i + j
                    if (bitIndex >= nineBits || bits.get(bitIndex)) {
                        chunk = chunk or (1 shl (size - 1 - j))
                    }
                }
                // When the upper bits are all 1 or all 0, the low bit is forced to the opposite
                // value and reading moves only size - 1 bits, so the input bit under that low slot
                // is read again as the first bit of the next word. For size 6, input 111111 is
                // written as 111110 and reading resumes at bit 5.
                if (chunk and nineOnes == nineOnes) {
                    // found all set but last, add word with last bit cleared; that last bit
                    // starts the next word
                    result.appendBits(chunk and nineOnes, size)
                    i += size - 2
                } else if (chunk and nineOnes == 0) {
                    // found all clear but last, add word with last bit set; that last bit
                    // starts the next word
                    result.appendBits(chunk or 1, size)
                    i += size - 2
                } else {
                    result.appendBits(chunk, size)
                    i += size - 1
                }
                i++
            }
            return result
        }

        /**
         * 使用 RenderScript 对 [bitmap] 做半径为 [radius] 的高斯模糊，结果写回 [bitmap]。
         */

        @JvmStatic
        fun blur(context: Context, bitmap: Bitmap, radius: Int) {
            // Each resource is held in a nullable local so the finally block frees whichever ones
            // were created, even if a later step throws. The blurred pixels go into a separate
            // allocation of the same type and are then copied back over the source bitmap.
            var renderScript: RenderScript? = null
            var input: Allocation? = null
            var output: Allocation? = null
            var blurScript: ScriptIntrinsicBlur? = null
            try {
                renderScript = RenderScript.create(context)
                renderScript.setMessageHandler(RenderScript.RSMessageHandler())
                input = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1)
                output = Allocation.createTyped(renderScript, input.type)
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                blurScript.setInput(input)
                blurScript.setRadius(radius.toFloat())
                blurScript.forEach(output)
                output.copyTo(bitmap)
            } finally {
                if (renderScript != null) {
                    // On API 23 and above, releaseAllContexts is called instead of destroying only
                    // this context.
                    if (Build.VERSION.SDK_INT >= 23) {
                        RenderScript.releaseAllContexts()
                    } else {
                        renderScript.destroy()
                    }
                }
                input?.destroy()
                output?.destroy()
                blurScript?.destroy()
            }
        }

        @JvmStatic
        fun Alert.getDimenPixelSize(dimenRes: Int): Int {
            // Reads the dimension through the Alert's resources and converts it to whole pixels.
            return resources.getDimensionPixelSize(dimenRes)
        }

        /**
         * 根据 MPEG 音频帧头计算帧长度（字节），帧头无效时返回 -1。
         */

        @JvmStatic
        fun getFrameSize(header: Int): Int {
            // The top 11 bits must all be set; -2097152 is exactly those bits, 0xFFE00000. Version
            // value 1, layer value 0, bitrate index 0 or 15 and sampling index 3 are each rejected
            // with -1.
            if ((header and 0x1fffff.inv()) != -2097152) {
                return -1
            }
            val version = (header ushr 19) and 3
            if (version == 1) {
                return -1
            }
            val layer = (header ushr 17) and 3
            if (layer == 0) {
                return -1
            }
            val bitrateIndex = (header ushr 12) and 0xf
            if (bitrateIndex != 0 && bitrateIndex != 15) {
                val samplingRateIndex = (header ushr 10) and 3
                if (samplingRateIndex == 3) {
                    return -1
                }
                // Version 3 keeps the table rate, version 2 halves it and version 0 quarters it;
                // for example, index 0 gives 44100, 22050 or 11025.
                var samplingRate = SAMPLING_RATE_V1[samplingRateIndex]
                if (version == 2) {
                    samplingRate /= 2
                } else if (version == 0) {
                    samplingRate /= 4
                }
                val padding = (header ushr 9) and 1
                // Layer value 3 counts 4-byte slots: 12 * bitrate / samplingRate plus padding,
                // times 4. For example, 32000 bps at 32000 Hz gives (12 + 0) * 4 = 48 bytes.
                if (layer == 3) {
                    val bitrate = if (version == 3) BITRATE_V1_L1[bitrateIndex - 1] else BITRATE_V2_L1[bitrateIndex - 1]
                    return (bitrate * 12 / samplingRate + padding) * 4
                }
                val bitrate = if (version == 3) {
                    if (layer == 2) BITRATE_V1_L2[bitrateIndex - 1] else BITRATE_V1_L3[bitrateIndex - 1]
                } else {
                    BITRATE_V2[bitrateIndex - 1]
                }
                // Example: header 0xFFFB9064 has version 3, layer value 1, bitrate index 9 and
                // sampling index 0. That picks BITRATE_V1_L3[8] = 128000, and 128000 * 144 / 44100
                // = 417 bytes with no padding.
                if (version == 3) {
                    return bitrate * 144 / samplingRate + padding
                }
                // For the other versions, layer value 1 uses 72 instead of 144, halving the size
                // at the same bitrate and rate.
                return (if (layer == 1) 72 else 144) * bitrate / samplingRate + padding
            }
            return -1
        }

        @JvmStatic
        fun drawBullsEye(matrix: BitMatrix, center: Int, size: Int) {
            var i = 0
            while (i < size) {
                for (j in center - i..center + i) {
                    matrix.set(j, center - i)
                    matrix.set(j, center + i)
                    matrix.set(center - i, j)
                    matrix.set(center + i, j)
                }
                i += 2
            }
            matrix.set(center - size, center - size)
            matrix.set(center - size + 1, center - size)
            matrix.set(center - size, center - size + 1)
            matrix.set(center + size, center - size)
            matrix.set(center + size, center - size + 1)
            matrix.set(center + size, center + size - 1)
        }

        @JvmStatic
        fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            // Comparing the uppercase forms, and then the lowercase of those, covers characters
            // whose case mapping is not one-to-one, so a pair may match in either step.
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        @JvmStatic
        fun logMessage(tag: String, message: String) {
            // When console output is on, the message goes only to Logcat and the writer is
            // skipped. Otherwise it is written under the same Detect_-prefixed tag.
            if (logToConsole(tag, message)) {
                return
            }
            LogWriter.writeMessage(detectTag(tag), message)
        }

        /**
         * 开启控制台日志时直接输出到 Logcat 并返回 true。
         */

        @JvmStatic
        fun logToConsole(tag: String, message: String): Boolean {
            // The flag tested here decides the route for logMessage, logEvent and logDetail alike,
            // since each of them calls this method first.
            if (LogWriter.hasFlag(LogWriter.flags, 8L)) {
                Log.d(detectTag(tag), message)
                return true
            }
            return false
        }

        @JvmStatic
        fun logEvent(tag: String, message: String) {
            if (logToConsole(tag, message)) {
                return
            }
            LogWriter.writeEvent(detectTag(tag), message)
        }

        @JvmStatic
        fun checkArgument(message: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgumentNotNull(argument: Any?) {
            if (argument == null) {
                throw NullPointerException("Argument must not be null")
            }
        }

        @JvmStatic
        fun logDetail(tag: String, message: String) {
            if (logToConsole(tag, message)) {
                return
            }
            LogWriter.writeDetail(detectTag(tag), message)
        }

        @JvmStatic
        fun smear(hashCode: Int): Int {
            // The multiplication runs in Long, and toInt keeps the low 32 bits, the same result as
            // wrapping Int multiplication. The product is rotated left 15 bits and multiplied
            // again; zero stays zero, which is what smearedHash gives for null.
            return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        /**
         * 读取 Vorbis 注释头：厂商字符串与注释列表，并统计头部总长度。
         */

        @JvmStatic
        @Throws(ParserException::class)
        fun readVorbisCommentHeader(
            headerData: ColorSwatchHelper,
            hasMetadataHeader: Boolean,
            hasFramingBit: Boolean
        ): CommentHeader {
            // The header check runs in strict mode, so a bad header throws ParserException instead
            // of returning false.
            if (hasMetadataHeader) {
                verifyVorbisHeader(3, headerData, false)
            }
            // The vendor length is read as an unsigned 32-bit value and narrowed to Int before
            // that many bytes are read.
            val vendor = headerData.readString(headerData.readUnsignedIntLE().toInt())
            // length starts at the vendor text length plus 11, then grows by 4 for the comment
            // count, by 4 plus the text length for each comment, and by 1 at the end. A
            // 10-character vendor and one 5-character comment give 21 + 4 + 4 + 5 + 1 = 35.
            var length = vendor.length + 11
            val commentListLength = headerData.readUnsignedIntLE()
            // Each comment needs at least its 4-byte length field, so a count above a quarter of
            // the remaining bytes cannot fit and is rejected before the array is allocated; 20
            // remaining bytes allow at most 5.
            if (commentListLength > ((headerData.limit - headerData.position) / 4).toLong()) {
                throw ParserException("comment list length exceeds header size: $commentListLength")
            }
            val comments = arrayOfNulls<String>(commentListLength.toInt())
            length += 4
            var i = 0
            while (i < commentListLength) {
                val commentLength = headerData.readUnsignedIntLE().toInt()
                length += 4
                val comment = headerData.readString(commentLength)
                comments[i] = comment
                length += comment.length
                i++
            }
            // The framing byte is read only when hasFramingBit is set, yet length is incremented
            // in both cases.
            if (hasFramingBit && (headerData.readUnsignedByte() and 1) == 0) {
                throw ParserException("framing bit expected to be set")
            }
            length++
            return CommentHeader(vendor, length, comments)
        }

        /**
         * 将 [styleIds] 对应的全局样式合并到 [style]；[style] 为空时按需新建。
         */

        @JvmStatic
        fun resolveStyle(style: TextStyle?, styleIds: Array<String>?, globalStyles: Map<String, TextStyle?>): TextStyle? {
            // With no style, no ids gives null. One id returns the map's own instance, so later
            // changes to the result also change that map entry. Several ids build a fresh
            // TextStyle that inherits each in array order. An empty id array matches no branch and
            // returns the passed style, null here.
            if (style == null) {
                if (styleIds == null) {
                    return null
                }
                if (styleIds.size == 1) {
                    return globalStyles[styleIds[0]]
                }
                if (styleIds.size > 1) {
                    val chained = TextStyle()
                    for (id in styleIds) {
                        chained.inherit(globalStyles[id])
                    }
                    return chained
                }
            } else {
                // An existing style is changed in place and returned; an id missing from the map
                // passes null to inherit.
                if (styleIds != null && styleIds.size == 1) {
                    style.inherit(globalStyles[styleIds[0]])
                    return style
                }
                if (styleIds != null && styleIds.size > 1) {
                    for (id in styleIds) {
                        style.inherit(globalStyles[id])
                    }
                }
            }
            return style
        }

        /**
         * 根据 MPEG 音频帧头返回每帧采样数，帧头无效时返回 -1。
         */

        @JvmStatic
        fun realSamplesPerFrame(s: Int): Int {
            // Applies the same header checks as getFrameSize, then picks the count by layer value:
            // 384 for 3, 1152 for 2, and for 1 either 1152 with version 3 or 576 otherwise. Layer
            // is 1 to 3 by this point, so the else branch is never reached.
            if (s and 0x1fffff.inv() != 0xffe00000.toInt()) return -1
            val version = (s ushr 19) and 3
            if (version == 1) return -1
            val layer = (s ushr 17) and 3
            if (layer == 0) return -1
            val bitrateIndex = (s ushr 12) and 15
            if (bitrateIndex == 0 || bitrateIndex == 15) return -1
            val samplingRateIndex = (s ushr 10) and 3
            if (samplingRateIndex == 3) return -1
            return when (layer) {
                1 -> if (version != 3) 576 else 1152
                2 -> 1152
                3 -> 384
                else -> throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun isIntentResolvable(activity: Activity, intent: Intent): Boolean {
            // True when at least one activity matches the intent under the given query flags.
            return activity.packageManager.queryIntentActivities(intent, 65536).size > 0
        }

        @JvmStatic
        fun isWhitespace(c: Char): Boolean {
            // Adds the Unicode space separators that Character.isWhitespace leaves out, such as
            // the no-break space U+00A0.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * 通过反射读取系统属性，失败时返回空字符串。
         */

        @JvmStatic
        fun getSystemProperty(key: String): String {
            return try {
                // The SystemProperties get(key, default) method is looked up by reflection with an
                // empty default. An unset key and a failed lookup both give an empty string, and
                // every failure also prints a stack trace.
                val c = Class.forName("android.os.SystemProperties")
                c.getMethod("get", String::class.java, String::class.java).invoke(c, key, "") as String
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        @JvmStatic
        fun isEmui(): Boolean {
            return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))
        }

        /**
         * 将二进制字符串转换为十进制小数字符串。
         */

        @JvmStatic
        fun binaryToDecimal(binary: String): String {
            // Each digit is weighted by a power of two: 2^(n-1-index) for integer digits and
            // 2^(-1-index) for fraction digits. The sum is formatted with %f, six decimal places
            // using the default locale's separator, so 10.01 gives 2 + 0.25 and the text 2.250000.
            // The sum is a Double, so long inputs lose precision.
            if (binary.length == 0) {
                return ""
            }
            if (!Pattern.compile("[0-1]+\\.?[0-1]*").matcher(binary).matches()) {
                return "无法转换"
            }
            val i = binary.indexOf(".")
            val intChars: CharArray
            val decimalChars: CharArray
            if (i < 0) {
                intChars = binary.toCharArray()
                decimalChars = "0".toCharArray()
            } else {
                intChars = binary.substring(0, i).toCharArray()
                decimalChars = binary.substring(i + 1, binary.length).toCharArray()
            }
            var decimalValue = 0.0
            var intValue = 0.0
            for (index in intChars.indices) {
                val bit = (intChars[index] - '0').toDouble()
                intValue += Math.pow(2.0, (intChars.size - 1 - index).toDouble()) * bit
            }
            for (index in decimalChars.indices) {
                val bit = (decimalChars[index] - '0').toDouble()
                decimalValue += Math.pow(2.0, (-1 - index).toDouble()) * bit
            }
            return String.format("%f", intValue + decimalValue)
        }

        @JvmStatic
        fun smearedHash(o: Any?): Int {
            // A null object hashes as 0, which smear maps to 0.
            return smear(o?.hashCode() ?: 0)
        }

    }

    abstract fun onError(message: String?, exception: Exception?)

    /**
     * Wraps this source with the scheduler and the buffer size read from StreamDefaults, after
     * first passing that size to Checks.verifyPositive.
     */
    fun observeOn(scheduler: TaskScheduler): ObservableObserveOn {
        val bufferSize = StreamDefaults.bufferSize
        Checks.verifyPositive(bufferSize)
        return ObservableObserveOn(this, scheduler, bufferSize)
    }

    /**
     * 订阅给定的 Observer。
     */

    fun subscribe(observer: StreamObserver?) {
        // A NullPointerException from subscribeActual passes through unchanged. Any other
        // Throwable goes to Exceptions.throwIfFatal first, then is reported to
        // RxJavaPlugins.onError and rethrown as the cause of a new NullPointerException, so
        // callers see only that exception type for non-fatal failures.
        val checked = Objects.requireNonNull<StreamObserver>(observer, "observer is null")
        try {
            subscribeActual(checked)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            RxJavaPlugins.onError(e)
            val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            npe.initCause(e)
            throw npe
        }
    }

    /**
     * 由子类实现实际的订阅逻辑。
     */

    open fun subscribeActual(observer: StreamObserver) {}

}
