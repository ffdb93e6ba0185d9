/*
 * Packs many unrelated adapters into one class: the kind chosen at construction decides what
 * target holds, and each interface method casts target to the type it needs. Kinds 10 and 11 wrap
 * a ContentInfo.Builder or a ContentInfo, and kind 12 wraps a GestureDetector. The single-int
 * constructor builds a node provider, a map, a counter, a state holder or a ModelCache. Stream
 * methods read and skip bytes of an InputStream target, the encoder copies a stream into a file
 * through pooled buffers, and the state methods update a StateHolder with a compare-and-set loop.
 * Calling a method meant for another kind fails at its cast.
 */
package app.codec

import accessibility.LegacyNodeProvider
import accessibility.NodeInfo
import accessibility.NodeProviderImpl

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.MenuItem

import androidx.core.widget.NestedScrollView

import api.Payload

import boundary.BoundaryReflection

import calls.RemoteCall

import capture.RecordingContext

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

import compat.ContentApi
import compat.ModelCache

import descriptors.Descriptor

import encoding.Encoder
import encoding.Options

import errors.BranchException

import flow.StateHolder

import header.ByteReader
import header.EndOfStreamException

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.StringWriter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import json.JsonEncoderConfig
import json.JsonWriterContext

import keys.CacheKey

import loader.CachingLoader

import menu.MenuCallback
import menu.MenuModel

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

import parcels.ParcelUtil

import pool.ArrayPool

import recording.JobTracker

import registry.Registry

import service.ServiceClient
import service.ServiceProxy

import state.ActiveState
import state.DoneState
import state.IdleState
import state.InitialState
import state.LoadState

import store.DescriptorStore

import symbols.Symbols

import tasks.TaskSource

import viewcompat.ContentBuilder
import viewcompat.ContentCompat
import viewcompat.ContentPayload
import viewcompat.FlingTarget

import webkit.ProviderAdapter

// Wraps a single target object; which role it plays is selected by kind.
class DelegatingHolder : Encoder, ModelLoaderFactory, JobTracker, MenuCallback, ByteReader, ContentBuilder,
	ContentCompat, FlingTarget, RemoteCall, DescriptorStore, ProviderAdapter {
	/**
	 * Set once at construction; later only toString reads it, to choose the kind 23 or kind 11
	 * text.
	 */
	val kind: Int
	/**
	 * Stays null after the (kind, flag) constructor; any method that casts it to a non-null type
	 * then fails.
	 */
	var target: Any? = null

	/**
	 * flag is not used, and target is left null.
	 */
	constructor(kind: Int, flag: Boolean) {
	    this.kind = kind
	}

	constructor(target: Any?, kind: Int) {
	    this.kind = kind
	    this.target = target
	}

	constructor(info: ContentInfo) {
	    kind = 11
	    target = info
	}

	/**
	 * The builder is created from the clip and flags; build() later turns it into a kind 11
	 * holder.
	 */
	constructor(data: ClipData, flags: Int) {
	    kind = 10
	    target = ContentApi.createBuilder(data, flags)
	}

	constructor(kind: Int) {
		this.kind = kind
		when (kind) {
			14 -> {
				// API 26 and above get NodeProviderImpl; older releases fall back to
				// LegacyNodeProvider. Both receive this holder, whose getSlotAt and getItemAt
				// return null.
				target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    					NodeProviderImpl(this)
    				} else {
    					LegacyNodeProvider(this)
    				}
			}
			// Kind 25 backs getCached: the outer map is keyed by descriptor and holds
			// per-descriptor maps.
			25 -> target = ConcurrentHashMap<Any, Any>(16)
			28 -> target = AtomicInteger(0)
			// Kind 29 backs updateState and currentState, and starts in InitialState.
			29 -> target = StateHolder(InitialState.INSTANCE)
			else -> target = ModelCache(29)
		}
	}

	constructor(context: Context, listener: GestureDetector.OnGestureListener) {
	    kind = 12
	    target = GestureDetector(context, listener, null)
	}

	fun onCommand(id: Int, action: Int, arguments: Bundle?): Boolean {
		return false
	}

	fun updateState(newState: LoadState) {
		val holder = target as StateHolder
		var replacement: Any?
		var current: Any?
		do {
			// Stored null is encoded as Symbols.NULL, so it is mapped back to null here and
			// re-encoded before the compare-and-set.
			replacement = Symbols.NULL
			current = StateHolder.STATE.get(holder)
			if (current === replacement) {
				current = null
			}
			var state = current as LoadState?
			if (if (state is IdleState) false else state != InitialState.INSTANCE) {
				if (state !is ActiveState) {
					if (state !is DoneState) {
						throw BranchException(0)
					}
				} else if (newState.level > state.level) {
					state = newState
				}
			} else {
				state = newState
			}
			// The expected value must be the raw stored object, so null is turned back into the
			// symbol; if the CAS loses a race, the loop re-reads and decides again.
			if (current == null) {
				current = replacement
			}
			if (state != null) {
				replacement = state
			}
		} while (!holder.compareAndSet(current, replacement))
	}

	override fun getClip2(): ClipData {
	    return (target as ContentInfo).clip
	}

	override fun accept(client: Any?, completion: Any?) {
		val serviceClient = client as ServiceClient
		val source = completion as TaskSource
		val proxy = serviceClient.getService() as ServiceProxy
		val payload = target as Payload?
		val parcel = Parcel.obtain()
		// Parcel layout: interface token, then 1 and the payload, or 0 when the payload is null.
		parcel.writeInterfaceToken(proxy.c)
		val marker = ParcelUtil.marker
		if (payload == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			payload.writeToParcel(parcel, 0)
		}
		try {
			// Transaction code 1 with flag 1, IBinder.FLAG_ONEWAY, so no reply parcel is passed.
			// The parcel is recycled even if transact throws, and the task result is set to null
			// only after a successful send.
			proxy.b.transact(1, parcel, null, 1)
		} finally {
			parcel.recycle()
		}
		source.setResult(null)
	}

	override fun build(): ContentPayload {
		// The built ContentInfo is wrapped in a new kind 11 holder, so the accessors below work on
		// it.
		return ContentPayload(DelegatingHolder((target as ContentInfo.Builder).build()))
	}

	override fun getSource(): Int {
		return (target as ContentInfo).source
	}

	@Throws(IOException::class)
    override fun readUnsignedShort(): Int {
    	// Big-endian: bytes 0x12 then 0x34 give 0x1234. Either read throws EndOfStreamException at
    	// end of stream.
    	return readByte().toInt() shl 8 or readByte().toInt()
	}

	override fun getSupportedFeatures2(): Array<String> {
	    return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
	}

	override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
		return BoundaryReflection.castTo(WebkitToCompatConverterBoundaryInterface::class.java,
				(target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface
	}

	override fun incrementPending() {
		val item = (target as RecordingContext).item
		if (item != null) {
			// Pairs with release(), which decrements the same counter.
			item.f.incrementAndGet()
		}
	}

	override fun onNavigationItemSelected(menu: MenuModel, item: MenuItem): Boolean {
		 val view: NavigationBarView = target as BottomNavigationView
		 val flag = NavigationBarView.f
		 val listener = view.e
		 // True only when a listener e exists and its onItemSelected returns false; with no
		 // listener it returns false.
		 return listener != null && !listener.onItemSelected(item)
	}

	override fun fling(velocity: Float): Boolean {
		// Zero velocity is a no-op. Otherwise any running scroller animation is aborted before j
		// gets the velocity truncated to an int.
		if (velocity == 0f) {
			return false
		}
		stopScroll()
		(target as NestedScrollView).j(velocity.toInt())
		return true
	}

	override fun onCancel(menu: MenuModel) {
	}

	override fun createAnimator(factory: MultiModelLoaderFactory): ModelLoader {
	    return CachingLoader(target as ModelCache)
	}

	override fun getContentInfo(): ContentInfo {
        return target as ContentInfo
    }

    override fun release() {
    	val context = target as RecordingContext
    	val item = context.item
    	if (item != null) {
    		// The counter is decremented before processor.process() runs, so processing sees the
    		// count already lowered.
    		item.f.decrementAndGet()
    	}
    	context.processor.process()
    }

    override fun getVerticalScrollFactor(): Float {
        // The compat factor is negated before it is returned.
        return -(target as NestedScrollView).verticalScrollFactorCompat
	}

    override fun stopScroll() {
        (target as NestedScrollView).d.abortAnimation()
    }

    override fun setFlags(flags: Int) {
        ContentApi.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun getFlags2(): Int {
        return (target as ContentInfo).flags
    }

    override fun setExtras(bundle: Bundle?) {
        ContentApi.setExtras(target as ContentInfo.Builder, bundle)
    }

    override fun setLinkUri(uri: Uri?) {
        ContentApi.setLinkUri(target as ContentInfo.Builder, uri)
    }

    override fun toString(): String {
        return when (kind) {
	    		23 -> {
	    				val registry = target as Registry
	    				"$registry: ${(b_2.D(registry.entries, Registry.properties[0]) as Map<*, *>).keys}"
	    			}
	    		11 -> "ContentInfoCompat{${target as ContentInfo?}}"
	   		else -> super.toString()
    		}
    }

    @Throws(IOException::class)
    override fun skip(count: Long): Long {
    		val stream = target as InputStream
        		// A negative count skips nothing and returns 0.
        		if (count < 0L) {
        				return 0L
        		}
        		var remaining: Long = count
        		while (remaining > 0L) {
    				var skipped = stream.skip(remaining)
        				// When skip makes no progress, one read() tells end of stream (stop) from
        				// a stalled skip (count one byte). Example: count 10 on a stream with 4
        				// bytes left returns 4.
        				if (skipped <= 0L) {
        						if (stream.read() == -1) {
        								break
        						}
        						skipped = 1L
        				}
        				remaining -= skipped
        			}
        			return count - remaining
	}

    override fun encodeStreamToFile(data: Any?, file: File, options: Options): Boolean {
    	val stream = data as InputStream
    	val pool = target as ArrayPool
    	// A 64 KiB buffer is taken from the pool and put back on each exit: success, IOException
    	// or any other Throwable.
    	val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
    	var output: OutputStream? = null
	try {
         output = FileOutputStream(file)
         while (true) {
         val read = stream.read(buffer)
    	 if (read != -1) {
         	output.write(buffer, 0, read)
    	 } else {
             break
         }
         }
         output.close()
	} catch (e: IOException) {
         // An IOException is logged only at debug level, closes the output quietly, and reports
         // failure as false instead of throwing.
         if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
         	Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
         }
	if (output != null) {
			try {
						output.close()
				   } catch (closeError: IOException) {
				   }
		   }
      pool.put(buffer)
      return false
	} catch (th: Throwable) {
			if (output != null) {
					try {
							output.close()
						   } catch (closeError: IOException) {
						   }
				}
		pool.put(buffer)
		// Other throwables propagate after cleanup.
		throw th
	}
      try {
         output?.close()
      } catch (closeError: IOException) {
      }

      pool.put(buffer)
      return true
    }

	@Throws(IOException::class)
	override fun readFully(length: Int, buffer: ByteArray): Int {
	    		var reallen: Int = 0
	    		var lastrd: Int = 0
	    		// Loops because one read may return fewer bytes than asked.
	    		while (reallen < length) {
	                lastrd = (target as InputStream).read(buffer, reallen, length - reallen)
	    				if (lastrd == -1) {
	    					break
	    				}
	    				reallen += lastrd
	    			}
	    			// EndOfStreamException only when nothing was read; a partial read before end
	    			// of stream returns the count. A length of 0 returns 0.
	    			if (reallen == 0 && lastrd == -1) {
	    				throw EndOfStreamException()
	    			}
	    			return reallen
	}

    @Throws(IOException::class)
    override fun readByte(): Short {
		val read = (target as InputStream).read()
		if (read == -1) {
			throw EndOfStreamException()
		}
		// Values are 0 to 255, since -1 has already been turned into an exception.
		return read.toShort()
	}

	fun getSlotAt(id: Int): NodeInfo? {
	    return null
	}

	fun encode(value: Any?): String {
		val writer = StringWriter()
		try {
			// The writer context takes all encoders from the kind's JsonEncoderConfig. An
			// IOException is swallowed, so the result may hold only part of the output.
			val config = target as JsonEncoderConfig
			val context = JsonWriterContext(writer, config.objectEncoders, config.valueEncoders,
					config.fallbackEncoder, config.ignoreNullValues)
			context.add(value)
			context.close()
			context.writer.flush()
		} catch (e: IOException) {
		}
		return writer.toString()
	}

	fun getItemAt(id: Int): NodeInfo? {
		return null
	}

	fun getCached(descriptor: Descriptor, key: CacheKey?): Any? {
		@Suppress("UNCHECKED_CAST")
		val map = (target as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any?, Any?>?
		val value = if (map != null) {
			map[key]
		} else {
			null
		}
		if (value == null) {
			return null
		}
		return value
	}

	fun currentState(): LoadState? {
		val holder = target as StateHolder
		val nullSymbol = Symbols.NULL
		val value = StateHolder.STATE.get(holder)
		// Same Symbols.NULL convention as updateState, so a stored null reads as null.
		return (if (value === nullSymbol) null else value) as LoadState?
	}
}
