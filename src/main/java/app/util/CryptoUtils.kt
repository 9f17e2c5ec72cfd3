/*
 * A grab bag of top-level helpers: DES and triple-DES encryption of hex strings with an 80 00
 * padding scheme, RSA encryption under an embedded public key, yyyyMM and yyyyMMdd date helpers,
 * album saving for bitmaps, shared preference accessors, RxJava-style plugin hooks, and small
 * collection, string and byte utilities. encryptWithPadding turns text into hex, pads it with
 * padHexBlock and encrypts it with tripleDesCipher; decryptString runs the cipher in reverse,
 * strips the padding and decodes the bytes as UTF-8. saveBitmap picks its storage path by API
 * level: below Q it writes a file through save and createFileByDeleteOldFile, otherwise it inserts
 * into MediaStore. The volatile globals errorHandler and observableHook are the shared state that
 * reportError and applyObservableHook read on each call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")
@file:JvmName("CryptoUtils")

package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import app.stream.Base64Decoder
import app.stream.Base64Encoder
import app.stream.EndOfStreamException
import com.amap.api.maps2d.CoordinateConverter
import com.amap.api.maps2d.model.LatLng
import com.squareup.picasso.Picasso
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.exceptions.MissingBackpressureException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import io.reactivex.rxjava3.internal.operators.observable.ObservableScalarXMap
import io.reactivex.rxjava3.internal.util.ExceptionHelper
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintStream
import java.io.PushbackInputStream
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Objects
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import okio.BufferedSink
import okio.BufferedSource
import okio.RealBufferedSink
import okio.RealBufferedSource
import okio.SegmentedByteString
import okio.Sink
import okio.Source

/**
 * Decrypts hex data and strips the trailing 80 00.. padding before decoding it as UTF-8; null when
 * the data or the key can't be decrypted.
 */
fun decryptString(key: String, content: String?): String? {
    if (content == null) {
        return null
    }
    try {
        // Mode 1 selects decryption. The !! turns a null result from a bad key length or a cipher
        // failure into an exception, which the catch maps to null.
        var decrypted = tripleDesCipher(key, content.trim(), 1)!!
        val length = decrypted.length
        // length / 2 is the byte count, so padding is only looked for when the plaintext is whole
        // 8-byte blocks. An empty result makes the substring below throw, so it also ends up as
        // null.
        if (length / 2 % 8 == 0) {
            var count = 0
            // The last 16 hex characters are the final 8-byte block, scanned byte by byte for the
            // 80 marker.
            var lastBlock = decrypted.substring(decrypted.length - 16)
            while (count < 8) {
                if ("80" == lastBlock.substring(count * 2, count * 2 + 2)) {
                    // An 80 in the last byte position is padding by itself, so only those two hex
                    // characters are cut.
                    if (count == 7) {
                        decrypted = decrypted.substring(0, length - 2)
                        break
                    }
                    // Elsewhere an 80 counts as the marker only when the next byte is 00. For
                    // example, the last block 4142438000000000 matches at count 3 and keeps
                    // everything up to length - 16 + 6, which leaves the block's 414243.
                    if (lastBlock.substring(count * 2 + 2, count * 2 + 4).toInt(16) == 0) {
                        decrypted = decrypted.substring(0, length - 16 + count * 2)
                        break
                    }
                }
                count++
            }
        }
        // hexToBytes returns null for empty or odd-length hex, and the !! then throws into the
        // catch.
        return decrypted.hexToBytes()!!.toString(Charset.forName("utf-8"))
    } catch (e: Exception) {
        return null
    }
}

/**
 * Pads hex data with 80 followed by 00 bytes up to a multiple of 8 bytes.
 */
fun padHexBlock(content: String): String {
    // count is the number of bytes needed to reach the next multiple of 8, from 1 to 8, so input
    // that already fills whole blocks gains a full extra block. For example, 3 bytes of data give
    // count 5: an 80 followed by four 00 bytes.
    var count = 8 - content.length / 2 % 8
    val sb = StringBuffer()
    for (i in 0 until count - 1) {
        sb.append("00")
    }
    return content + "80" + sb.toString()
}

/**
 * Emits two uppercase hex digits per byte; a null array gives an empty string.
 */
fun bytesToHex(bytes: ByteArray?): String {
    bytes ?: return ""
    val buf = StringBuffer()
    for (i in bytes.indices) {
        // Integer.toString drops the leading zero, so values below 0x10 get one prepended. For
        // example, 0x0A becomes "0a" and then "0A" after uppercase.
        if ((bytes[i].toInt() and 0xff) < 0x10) buf.append('0')
        buf.append(Integer.toString(bytes[i].toInt() and 0xff, 16))
    }
    return buf.toString().uppercase()
}

/**
 * Kotlin's toByteArray uses UTF-8, which matches the UTF-8 decode in decryptString. The padded hex
 * is encrypted with mode 0, and the result is uppercase hex, or null on any failure.
 */
fun encryptWithPadding(key: String, content: String?): String? {
    if (content == null) {
        return null
    }
    try {
        val hex = bytesToHex(content.toByteArray())
        val padded = padHexBlock(hex)
        return tripleDesCipher(key, padded, 0)
    } catch (e: Exception) {
        return null
    }
}

/**
 * Mode 0 encrypts and any other value decrypts. Key and data are hex strings, and the key's length
 * in hex characters picks the algorithm; any other key length returns null. ECB with NoPadding
 * needs data in whole 8-byte blocks, otherwise doFinal throws and the function returns null.
 */
fun tripleDesCipher(
    key: String,
    data: String,
    mode: Int
): String? {
    try {
        val encryptMode = if (mode == 0) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE
        val secretKey: SecretKeySpec
        val cipher: Cipher
        if (key.length == 16) {
            secretKey = SecretKeySpec(key.hexToBytes(), "DES")
            cipher = Cipher.getInstance("DES/ECB/NoPadding")
        } else if (key.length == 32) {
            // A 32-character key holds two DES keys, K1K2. Appending its first 16 characters
            // builds the 24-byte K1K2K1 key that DESede expects.
            secretKey = SecretKeySpec((key + key.substring(0, 16)).hexToBytes(), "DESede")
            cipher = Cipher.getInstance("DESede/ECB/NoPadding")
        } else if (key.length == 48) {
            secretKey = SecretKeySpec(key.hexToBytes(), "DESede")
            cipher = Cipher.getInstance("DESede/ECB/NoPadding")
        } else {
            return null
        }
        cipher.init(encryptMode, secretKey)
        // A null from hexToBytes on empty or odd-length data also fails here and lands in the
        // catch.
        return bytesToHex(cipher.doFinal(data.hexToBytes())).uppercase()
    } catch (e: Exception) {
    }
    return null
}

fun String.hexToBytes(): ByteArray? {
    // Returns null for empty or odd-length input. Characters that aren't hex are not checked here;
    // Integer.valueOf throws for them.
    if (this.isNullOrEmpty() || this.length % 2 != 0) return null
    val bytes = ByteArray(this.length / 2)
    val buffer = StringBuffer(this)
    var byteIndex = 0
    var hex: String
    for (i in 0 until buffer.length - 1 step 2) {
        hex = this.substring(i, i + 2)
        // byteIndex grows by 2 with i, so byteIndex / 2 is the output position. For example,
        // "0AFF" gives 0x0A and then 255.toByte(), which is -1.
        bytes[byteIndex / 2] = Integer.valueOf(hex, 16).toByte()
        byteIndex += 2
    }
    return bytes
}

/**
 * Decodes the embedded Base64 X.509 public key, encrypts the content's UTF-8 bytes with RSA and
 * PKCS#1 padding, and returns the ciphertext as Base64 without line breaks. Failures in key
 * parsing or encryption are not caught and reach the caller.
 */
fun encryptWithPublicKey(content: String): String {
    val publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAl2ig7QhYeNyRHyiDnNdxOPiCcvxgWPnuzubh+GoYnBAPXntmjo1MhjpSOQC0kxe3TUtonA3KwnLkeQBvjBiqOUXl8Mfq6cD1QlpiyxomgKSnxdXuHGlQOtepkgw2o65N8Ei+yaAk4VsPRS5TenRysOF4nJNad3U9Q/tTJSrJm3hMcGWqoFXHGBQXtVf4IGPZn4eiy/YzN6w3LpjIe8y+lx9eQugRHqiNbMNVQDXdI+FBfZ50Qakh7L4/qIm2uuv7ePS4QRl4zy5BiFqKhJUwVWotf8Fou9XWjV0izRtQQJQw3gELiTmVt3H9O9MaNn7qjtiGTW+oPdUJEP99BUtgKwIDAQAB"

    var decoder = Base64Decoder()
    var source = ByteArrayInputStream(publicKey.toByteArray())
    var target = ByteArrayOutputStream()
    val pushback = PushbackInputStream(source)
    try {
        // Decode 4-character atoms in 72-character lines until the input runs out
        while (true) {
            var lineLength = 0
            while (true) {
                // Atoms are 4 characters and lines are 72, so 18 atoms fill a line. When next
                // reaches 72, the last atom of the line is read and a new line starts.
                val next = lineLength + 4
                if (next < 72) {
                    decoder.transform(pushback, target, 4)
                    lineLength = next
                    continue
                }
                if (next == 72) {
                    decoder.transform(pushback, target, 4)
                    break
                }
                decoder.transform(pushback, target, 72 - lineLength)
                break
            }
        }
    } catch (e: EndOfStreamException) {
    }
    // target holds the raw DER bytes gathered across all the decoded atoms.
    val key = target.toByteArray()
    val spec = X509EncodedKeySpec(key)

    val keyFactory = KeyFactory.getInstance("RSA")
    val pubKey = keyFactory.generatePublic(spec)
    val src = content.toByteArray()
    val cipher = Cipher.getInstance("RSA/None/PKCS1Padding")
    cipher.init(Cipher.ENCRYPT_MODE, pubKey)
    val encrypted = cipher.doFinal(src)
    val base64Encoder = Base64Encoder()
    var base64Out = ByteArrayOutputStream()
    val base64In: InputStream = ByteArrayInputStream(encrypted)
    var encoded = ""
    try {
        // Each 57-byte line encodes to 76 Base64 characters.
        val line = ByteArray(57)
        base64Encoder.printStream = PrintStream(base64Out)
        // Encode 57-byte lines, 3 bytes per atom
        while (true) {
            var count = 0
            // Fills line one byte at a time until it is full or the input returns -1.
            while (true) {
                if (count >= line.size) {
                    count = line.size
                    break
                }
                val read = base64In.read()
                if (read == -1) {
                    break
                }
                line[count] = read.toByte()
                count++
            }
            if (count != 0) {
                var offset = 0
                // Writes 3-byte atoms; the last one may hold 1 or 2 bytes. For example, count 20
                // gives six 3-byte atoms and one 2-byte atom.
                while (offset < count) {
                    val next = offset + 3
                    base64Encoder.writeBytes(base64Out, line, offset, if (next <= count) 3 else count - offset)
                    offset = next
                }
                // A full line gets a newline and the loop reads the next line. A short or empty
                // line ends encoding, and the output is read back as ISO-8859-1.
                if (count >= 57) {
                    base64Encoder.printStream.println()
                    continue
                }
            }
            encoded = base64Out.toString("8859_1")
            break
        }
    } catch (e: Exception) {
        // Any exception during encoding is rethrown as an Error, which catch blocks for Exception
        // do not catch.
        throw Error("CharacterEncoder.encode internal error")
    }
    // Removes the newlines that println added after each full 57-byte line.
    return encoded.replace("\n", "")
}

/**
 * Returns the yyyyMM value of the following month; December rolls over to January of the next year.
 */
fun nextMonth(month: String): String {
    // The whole yyyyMM string is parsed as one integer, so adding 1 moves to the next month. For
    // December, adding 89 moves the year on: 202412 + 89 = 202501. Otherwise, 202403 + 1 = 202404.
    var year = month.toInt()
    if (month.substring(4, 6).toInt() == 12) {
        year += 89
    } else {
        year += 1;
    }
    return year.toString()
}

/**
 * Appends the last day of the month to the year and month strings exactly as given, so month needs
 * two digits to form yyyyMMdd. February gets 29 when the year divides by 4. Odd months up to 7 and
 * even months from 8 get 31. For example, ("2024", "02") gives "20240229" and ("2023", "09") gives
 * "20230930".
 */
fun appendMonthEnd(year: String, month: String): String {
    val yearNumber = year.toInt()
    val day = if (month.toInt() == 2) {
        if (yearNumber % 4 == 0) "29" else "28"
    } else if (month.toInt() <= 7 && month.toInt() % 2 != 0) {
        "31"
    } else if (month.toInt() > 7 && month.toInt() % 2 == 0) {
        "31"
    } else {
        "30"
    }
    return year + month + day;
}

/**
 * Re-renders a yyyyMMdd string with Chinese year, month and day markers.
 */
fun formatChineseDate(content: String): String? {
    try {
        val formatForOrigin = SimpleDateFormat("yyyyMMdd")
        var date: Date? = null
        try {
            // On a ParseException date stays null, format(null) then throws, and the outer catch
            // returns null.
            date = formatForOrigin.parse(content)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val formatToChinese = SimpleDateFormat("yyyy年MM月dd日")
        return formatToChinese.format(date)
    } catch (e: Exception) {
        e.printStackTrace();
        return null;
    }
}

/**
 * Same flow as formatChineseDate, for yyyyMM input and a year-and-month output.
 */
fun formatChineseMonth(content: String): String? {
    try {
        val formatForOrigin = SimpleDateFormat("yyyyMM")
        var date: Date? = null
        try {
            date = formatForOrigin.parse(content)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val formatToChinese = SimpleDateFormat("yyyy年MM月")
        return formatToChinese.format(date)
    } catch (e: Exception) {
        e.printStackTrace();
        return null;
    }
}

/**
 * A process-wide Context held in a static field; the lint warning about static contexts is
 * suppressed here.
 */
@SuppressLint("StaticFieldLeak") var appContext: Context? = null

/**
 * Cuts the path at its last separator and makes sure that directory exists. For example,
 * "/a/b/c.jpg" checks "/a/b". A null or empty path, or one without a separator, returns false, and
 * so does "/x", which leaves an empty parent. The result is true when the directory exists or
 * mkdirs succeeds.
 */
fun ensureParentDirectory(path: String?): Boolean {
    var path = path
    if (!TextUtils.isEmpty(path)) {
        val i = path!!.lastIndexOf(File.separator)
        path = if (i == -1) "" else path.substring(0, i)
    }
    if (TextUtils.isEmpty(path)) return false
    val parent = File(path)
    return if (parent.exists() && parent.isDirectory) true else parent.mkdirs()
}

fun saveBitmap(
        context: Context,
        bitmap: Bitmap?,
        format: Bitmap.CompressFormat,
        quality: Int,
        recycle: Boolean
): Uri? {
    // JPEG files get the extension "JPG"; other formats use the enum name, such as PNG.
    val extension = if (Bitmap.CompressFormat.JPEG == format) "JPG" else format.name
    // The name is the current time in milliseconds, an underscore and the quality, for example
    // <millis>_90.JPG.
    val fileName = System.currentTimeMillis().toString() + "_"+ quality+".$extension"

    // Below Q the bitmap is written as a file in the public DCIM directory, which needs the write
    // permission granted at runtime from M on. From Q on it goes through MediaStore instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val result =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (result != PackageManager.PERMISSION_GRANTED) {
                Log.e("ImageUtils", "save to album need storage permission")
                return null
            }
        }

        // Save the bitmap directly.
        val destDirectory =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val destFile: File = File(destDirectory, fileName)

        // save returns false for a null, empty or recycled bitmap, for file creation failures and
        // for compress failures.
        val ret: Boolean = save(bitmap, destFile, format, quality, recycle)
        if (!ret) {
            return null
        }

        // Notify the album.
        var uri: Uri? = null
        if (destFile.exists()) {
            uri = Uri.parse("file://${destFile.absolutePath}")
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = uri
            context.sendBroadcast(intent)
        }
        return uri
    } else {
        // Uses the external image collection when storage is mounted, otherwise the internal one.
        val uri: Uri = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // Use the external storage then.
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.INTERNAL_CONTENT_URI
        }

        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/*")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/")
            // IS_PENDING 1 keeps the new entry hidden from other apps until the bytes are written.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        // A failed insert returns null before any stream is opened.
        val result = context.contentResolver.insert(uri, values) ?: return null
        var outputStream: OutputStream? = null
        try {
            outputStream = context.contentResolver.openOutputStream(result)
            // A null bitmap throws here, and the catch deletes the inserted row. The recycle flag
            // is not applied on this branch.
            bitmap!!.compress(format, quality, outputStream!!)

            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            // Clearing values first means the update changes only IS_PENDING, which publishes the
            // entry.
            context.contentResolver.update(result, values, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
            context.contentResolver.delete(result, null, null)
            return null
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                }
            }
        }
        return result
    }
}

/**
 * Checks the bitmap, recreates the target file, then compresses into it. The bitmap is recycled
 * only after compress, and only when recycle is true. An IOException gives false, and the stream
 * is always closed in finally.
 */
private fun save(
        src: Bitmap?,
        file: File,
        format: Bitmap.CompressFormat,
        quality: Int,
        recycle: Boolean
): Boolean {
    var os: OutputStream? = null
    var ret = false
    if (src == null || src.isEmpty) {
        Log.e("ImageUtils", "bitmap is empty.")
        return false
    }
    if (src.isRecycled) {
        Log.e("ImageUtils", "bitmap is recycled.")
        return false
    }
    if (createFileByDeleteOldFile(file)) {
        try {
            os = BufferedOutputStream(FileOutputStream(file))
            ret = src.compress(format, quality, os)
            if (recycle && !src.isRecycled) {
                src.recycle()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                }
            }
        }
    } else {
        Log.e("ImageUtils", "create or delete file <\$file> failed.")
    }
    return ret
}

private val Bitmap.isEmpty: Boolean
    get() = this.isRecycled || this.width == 0 || this.height == 0

/**
 * Deletes any existing file and makes sure the parent directory exists before createNewFile. A
 * file with no parent, or any failed step, returns false.
 */
private fun createFileByDeleteOldFile(file: File?): Boolean {
    if (file == null) return false
    // Remove the old file.
    if (file.exists() && !file.delete()) return false
    // Ensure that its parent directory exists.
    val parentFile = file.parentFile
    if (parentFile != null && ((parentFile.exists() && parentFile.isDirectory) || parentFile.mkdirs())) {
        return try {
            file.createNewFile()
        } catch (e: IOException) {
            false
        }
    }
    return false
}

fun saveStringPreference(context: Context, key: String, value: String) {
    // All four preference helpers share the private "mas_client" file. commit writes to disk
    // synchronously, and its success flag is ignored.
    val sharedPreferences = context.getSharedPreferences("mas_client", Context.MODE_PRIVATE)
    val edit = sharedPreferences.edit()
    edit.putString(key, value)
    edit.commit()
}

fun getStringPreference(context: Context, key: String): String? {
    val sharedPreferences = context.getSharedPreferences("mas_client", Context.MODE_PRIVATE)
    // A missing key returns an empty string.
    return sharedPreferences.getString(key, "")
}

fun saveBooleanPreference(context: Context, key: String, value: Boolean) {
    val sharedPreferences = context.getSharedPreferences("mas_client", Context.MODE_PRIVATE)
    val edit = sharedPreferences.edit()
    edit.putBoolean(key, value)
    edit.commit()
}

fun getBooleanPreference(context: Context, key: String): Boolean {
    val sharedPreferences = context.getSharedPreferences("mas_client", Context.MODE_PRIVATE)
    // A missing key returns true.
    return sharedPreferences.getBoolean(key, true)
}

fun logDebug(key: String, data: String) {
    Log.d(key, data)
}

/**
 * Volatile so that a handler set on one thread is seen by reportError on others; null means no
 * handler.
 */
@Volatile
var errorHandler: Consumer<in Throwable>? = null

/**
 * Read once per call by applyObservableHook; null leaves observables unchanged.
 */
@Volatile
var observableHook: Function<in Observable<*>, out Observable<*>>? = null
    get() = field
    set(value) {
        field = value
    }

/**
 * Passes the observable through the hook if one is set. Anything the hook throws is rethrown
 * through ExceptionHelper.wrapOrThrow.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<T>.applyObservableHook(): Observable<T> {
    val hook = observableHook
    if (hook != null) {
        try {
            return hook.apply(this) as Observable<T>
        } catch (ex: Throwable) {
            throw ExceptionHelper.wrapOrThrow(ex)
        }
    }
    return this
}

/**
 * Signals the given exception to the plugin error handler, if present.
 * @param ex the Throwable to signal
 */
fun reportError(ex: Throwable?) {
    // A null throwable is replaced by a NullPointerException. The types accepted by isCritical
    // pass through as they are, and all others are wrapped in UndeliverableException.
    var e = ex
    val handler = errorHandler
    if (e == null) {
        e = ExceptionHelper.createNullPointerException("onError called with a null Throwable.")
    } else if (!isCritical(e)) {
        e = UndeliverableException(e)
    }
    if (handler != null) {
        try {
            handler.accept(e)
            return
        } catch (ex1: Throwable) {
            ex1.printStackTrace()
            val t = Thread.currentThread()
            t.uncaughtExceptionHandler.uncaughtException(t, ex1)
        }

    }
    e?.printStackTrace()
    val t = Thread.currentThread()
    t.uncaughtExceptionHandler.uncaughtException(t, e)
}

/**
 * Checks if the given Throwable is one of the types passed to the error handler unwrapped.
 * @param error the Throwable to check
 * @return true if it is passed on as is, false if it gets wrapped
 */
private fun isCritical(error: Throwable): Boolean {
    // These five exception types are passed to the handler without being wrapped.
    return (error is MissingBackpressureException
            || error is IllegalStateException
            || error is NullPointerException
            || error is IllegalArgumentException
            || error is CompositeException)
}

var cachedContext: Context? = null

fun loadImage(context: Context, url: String, id: String) {
    // Loading runs asynchronously, and the result goes to an ImageTarget built from the id and
    // context.
    Picasso.with(context).load(url).into(ImageTarget(id, context))
}

fun Sink.buffer(): BufferedSink {
    return RealBufferedSink(this)
}

fun Source.buffer(): BufferedSource {
    return RealBufferedSource(this)
}

/**
 * Keeps the order of the non-null elements and returns a new ArrayList.
 */
fun <T : Any> listOfNotNull(vararg elements: T?): List<T> {
    val list = ArrayList<T>()
    for (element in elements) {
        if (element != null) {
            list.add(element)
        }
    }
    return list
}

/**
 * An empty list becomes the shared empty list and one element becomes an immutable singleton.
 * Larger lists are returned as the same instance.
 */
fun <T> List<T>.optimizeReadOnlyList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> singletonListOf(this[0])
        else -> this
    }
}

/**
 * Two or more elements are copied, so later changes to the array don't show in the list.
 */
fun <T> Array<out T>.toList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> singletonListOf(this[0])
        else -> this.toMutableList()
    }
}

/**
 * Converts a GPS coordinate to the map's coordinate system.
 */
fun convertCoordinate(latitude: Double, longitude: Double): LatLng? {
    // coordType is fixed to GPS, so only the GPS branch runs, converting through the map SDK's
    // CoordinateConverter. If conversion throws, the trace is printed and the unconverted
    // coordinate is returned.
    var latLng = LatLng(latitude, longitude)
    val coordType: CoordinateConverter.CoordType? = CoordinateConverter.CoordType.GPS
    var result: LatLng? = null
    if (coordType != null) {
        try {
            when (coordType) {
                CoordinateConverter.CoordType.BAIDU -> latLng = CoordinateConverter().from(coordType).coord(latLng).convert()
                CoordinateConverter.CoordType.MAPBAR -> latLng = CoordinateConverter().from(coordType).coord(latLng).convert()
                CoordinateConverter.CoordType.MAPABC,
                CoordinateConverter.CoordType.SOSOMAP,
                CoordinateConverter.CoordType.ALIYUN,
                CoordinateConverter.CoordType.GOOGLE -> {
                }
                CoordinateConverter.CoordType.GPS -> latLng = CoordinateConverter().from(coordType).coord(latLng).convert()
                else -> return result
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        result = latLng
    }
    return result
}

/**
 * A negative limit means no limit. The separator is appended before the limit check, so 1, 2, 3
 * with limit 2 gives "1, 2, ..." and reads one element past the limit.
 */
fun <T> Sequence<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    val buffer = StringBuilder()
    buffer.append(prefix)
    var count = 0
    for (element in this) {
        if (++count > 1) {
            buffer.append(separator)
        }
        if (limit >= 0 && count > limit) {
            break
        }
        buffer.appendElement(element, transform)
    }
    if (limit >= 0 && count > limit) {
        buffer.append(truncated)
    }
    buffer.append(postfix)
    return buffer.toString()
}

/**
 * Subscribes directly when the source is a scalar supplier; returns false otherwise.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any, R : Any> tryScalarMapSubscribe(
    source: ObservableSource<T>,
    observer: Observer<in R>,
    mapper: Function<in T, out ObservableSource<out R>>
): Boolean {
    // Handles only sources that are Supplier scalars and returns false for others, so the caller
    // subscribes normally. A null value or mapped scalar completes empty. Errors go through
    // throwIfFatal and then EmptyDisposable.error, which signals onSubscribe and onError.
    if (source is Supplier<*>) {
        var mapped: ObservableSource<out R>? = null
        try {
            val value = (source as Supplier<T>).get()
            if (value != null) {
                mapped = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null ObservableSource")
            }
        } catch (e: Throwable) {
            throwIfFatal(e)
            EmptyDisposable.error(e, observer)
            return true
        }
        if (mapped == null) {
            observer.onSubscribe(EmptyDisposable.INSTANCE)
            observer.onComplete()
            return true
        }
        if (mapped is Supplier<*>) {
            val result: R?
            try {
                result = (mapped as Supplier<R>).get()
            } catch (e: Throwable) {
                throwIfFatal(e)
                EmptyDisposable.error(e, observer)
                return true
            }
            if (result == null) {
                observer.onSubscribe(EmptyDisposable.INSTANCE)
                observer.onComplete()
                return true
            }
            // ScalarDisposable delivers the single value synchronously when run, after onSubscribe
            // has handed the observer the disposable.
            val disposable = ObservableScalarXMap.ScalarDisposable<R>(observer, result)
            observer.onSubscribe(disposable)
            disposable.run()
        } else {
            (mapped as Observable<R>).subscribe(observer)
        }
        return true
    }
    return false
}

/**
 * Index of the segment that holds the byte at [pos].
 */
fun SegmentedByteString.segment(pos: Int): Int {
    // Binary search for pos + 1 over the first segments.size directory entries, read as ascending
    // running end offsets. For example, with directory [3, 7, 10], pos 2 finds 3 at index 0, while
    // pos 3 misses, leaves left at 1, sets index to -2 and inverts it back to segment 1.
    val directory = this.directory
    val value = pos + 1
    var left = 0
    var right = this.segments.size - 1
    var index = -1
    var found = false
    while (left <= right) {
        val middle = (left + right) ushr 1
        val middleValue = directory[middle]
        if (middleValue < value) {
            left = middle + 1
        } else if (middleValue > value) {
            right = middle - 1
        } else {
            index = middle
            found = true
            break
        }
    }
    if (!found) {
        index = -left - 1
    }
    return if (index < 0) index.inv() else index
}

fun Byte.toHexString(): String {
    val result = CharArray(2)
    val digits = okio.internal.HEX_DIGIT_CHARS
    // shr works on the sign-extended Int, and the mask keeps only the high nibble. For example,
    // 0xAB selects digits[10] and digits[11].
    result[0] = digits[this.toInt() shr 4 and 0xf]
    result[1] = digits[this.toInt() and 0xf]
    return String(result)
}

fun <K, V, M : MutableMap<in K, in V>> Iterable<Pair<K, V>>.toMap(destination: M): M {
    for (pair in this) {
        // A later pair with the same key overwrites the earlier value.
        destination.put(pair.first, pair.second)
    }
    return destination
}

fun CharArray.single(): Char {
    when (size) {
        0 -> throw NoSuchElementException("Array is empty.")
        1 -> return this[0]
        else -> throw IllegalArgumentException("Array has more than one element.")
    }
}

fun checkRadix(radix: Int): Int {
    // Accepts the radixes 2 through 36 inclusive.
    if (2 > radix || 36 < radix) {
        throw IllegalArgumentException("radix " + radix + " was not in valid range " + IntRange(2, 36))
    }
    return radix
}

fun positiveMod(a: Int, b: Int): Int {
    // Moves a negative remainder into [0, b). For example, -7 mod 3 gives -1, which becomes 2. A b
    // of 0 throws ArithmeticException.
    val mod = a % b
    return if (mod < 0) mod + b else mod
}

fun differenceModulo(a: Int, b: Int, c: Int): Int {
    // Computes (a - b) mod c in [0, c). For example, a = 1, b = 5, c = 4 gives 1 - 1 = 0.
    return positiveMod(positiveMod(a, c) - positiveMod(b, c), c)
}

fun <T> Iterable<T>.collectionSizeOrDefault(default: Int): Int {
    return if (this is Collection<*>) this.size else default
}

fun compareNumbers(first: String, second: String): Int {
    // Non-numeric input throws NumberFormatException. The result is -1, 0 or 1.
    val firstValue = first.toInt()
    val secondValue = second.toInt()
    var result = 0
    if (firstValue > secondValue) {
        result = 1
    } else if (firstValue < secondValue) {
        result = -1
    }
    return result
}

val <T> List<T>.lastIndex: Int
    get() = this.size - 1

val <T> Array<out T>.lastIndex: Int
    get() = this.size - 1

@Suppress("UNCHECKED_CAST")
val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        // Primitive classes are matched by name and mapped to their boxed class, while
        // non-primitive classes are returned unchanged.
        val thisJClass = (this as ClassBasedDeclarationContainer).jClass
        if (!thisJClass.isPrimitive) {
            return thisJClass as Class<T>
        }
        return when (thisJClass.name) {
            "double" -> Class.forName("java.lang.Double")
            "int" -> Class.forName("java.lang.Integer")
            "byte" -> Class.forName("java.lang.Byte")
            "char" -> Class.forName("java.lang.Character")
            "long" -> Class.forName("java.lang.Long")
            "void" -> Class.forName("java.lang.Void")
            "boolean" -> Class.forName("java.lang.Boolean")
            "float" -> Class.forName("java.lang.Float")
            "short" -> Class.forName("java.lang.Short")
            else -> thisJClass
        } as Class<T>
    }

fun <T> singletonListOf(element: T): List<T> {
    return Collections.singletonList(element)
}

fun <K, V> emptyMapOf(): Map<K, V> {
    return emptyMap()
}

fun <K, V> Map<out K, V>.toMutableMap(): Map<K, V> {
    return LinkedHashMap(this)
}

fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // offset or byteCount is negative when either one is negative, because OR keeps the sign bit.
    // size - offset < byteCount checks the end without computing offset + byteCount, which could
    // overflow.
    if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount)
    }
}

fun Closeable?.closeFinally(cause: Throwable?) {
    if (this != null) {
        // Without a cause, an exception from close propagates. With a cause, it is attached to the
        // cause as suppressed, so the original failure stays primary.
        if (cause == null) {
            close()
        } else {
            try {
                close()
            } catch (closeException: Throwable) {
                cause.addSuppressedException(closeException)
            }
        }
    }
}

fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    val sequence: CharSequence?
    if (transform != null) {
        sequence = transform(element)
    } else if (element != null && element !is CharSequence) {
        if (element is Char) {
            append(element)
            return
        }
        sequence = element.toString()
    } else {
        sequence = element as CharSequence?
    }
    append(sequence)
}

fun Throwable.addSuppressedException(exception: Throwable) {
    // Throwable.addSuppressed throws IllegalArgumentException when a throwable is asked to
    // suppress itself.
    if (this !== exception) {
        this.addSuppressed(exception)
    }
}

fun Char.isWhitespace(): Boolean {
    // Also counts characters such as the no-break space, which isSpaceChar accepts and
    // Character.isWhitespace rejects.
    return Character.isWhitespace(this) || Character.isSpaceChar(this)
}

fun Char.equals(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    if (Character.toUpperCase(this) == Character.toUpperCase(other)) {
        return true
    }
    // A second comparison in lower case catches pairs whose upper-case forms differ.
    return Character.toLowerCase(this) == Character.toLowerCase(other)
}

fun isNullOrEmpty(sequence: CharSequence?): Boolean {
    return sequence == null || sequence.length == 0
}

fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
    if (elements is Collection) {
        // Inside the Collection branch the member addAll takes precedence over this extension, so
        // the call does not recurse. Otherwise the result is true if any add changed the
        // collection.
        return addAll(elements)
    }
    var result = false
    for (item in elements) {
        if (add(item)) {
            result = true
        }
    }
    return result
}

fun arrayRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    // Bounds are not checked beyond normal array indexing, so a range past either array throws.
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) {
            return false
        }
    }
    return true
}

/**
 * Initial hash map capacity that holds [expectedSize] entries without resizing.
 */
fun mapCapacity(expectedSize: Int): Int {
    // Negative sizes pass through and sizes below 3 get one extra slot. Otherwise size / 0.75 + 1
    // fits the default load factor, so 12 gives 17. From 2^30 on the result is Int.MAX_VALUE.
    if (expectedSize < 0) {
        return expectedSize
    }
    if (expectedSize < 3) {
        return expectedSize + 1
    }
    if (expectedSize < 1073741824) {
        return (expectedSize / 0.75F + 1.0F).toInt()
    }
    return Int.MAX_VALUE
}

fun ByteArray.toUtf8String(): String {
    return String(this, Charsets.UTF_8)
}

fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> {
    // Copies only the first entry; an empty map makes next() throw NoSuchElementException.
    val entry = entries.iterator().next()
    return Collections.singletonMap(entry.key, entry.value)
}

fun <T> singletonSetOf(element: T): Set<T> {
    return Collections.singleton(element)
}

fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

fun throwIfFatal(t: Throwable) {
    // Rethrows VirtualMachineError, ThreadDeath and LinkageError. Every other throwable returns,
    // so the caller can route it to onError.
    if (t is VirtualMachineError) {
        throw t
    }
    if (t is ThreadDeath) {
        throw t
    }
    if (t is LinkageError) {
        throw t
    }
}
