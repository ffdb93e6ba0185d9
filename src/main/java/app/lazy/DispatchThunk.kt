/*
 * A single zero-argument function object whose result is chosen by caseIndex, each case casting
 * payload to the type it expects and acting on it. The cases build container data, format log
 * messages, compute a process start timestamp, open a database helper, update counters and flags,
 * map annotation arguments to named values, and copy renderer options. The casts are unchecked, so
 * a payload of the wrong type for its case throws ClassCastException. Every index other than 0 to
 * 28 falls into the final options-copy branch.
 */
package app.lazy

import android.os.Build
import android.os.Process
import android.os.SystemClock
import builtins.StandardPaths
import classifiers.ClassifierLookup
import combining.ResultSlot
import constants.EnumEntryValue
import database.ValueSource
import javaargs.ArrayValueArgument
import javaargs.EnumValueArgument
import jvmbuiltins.BuiltinsHolder
import jvmbuiltins.BuiltinsSettings
import lazyscopes.ScopeProvider
import lifecycle.StoppableTask
import mapping.ArrayTargetDescriptor
import mapping.EnumTargetDescriptor
import mapping.TargetArgumentNames
import mapping.TargetMapper
import members.MemberListHolder
import naming.Identifier
import naming.QualifiedId
import ndk.CrashReportCleaner
import nettracing.RequestTimingTracker
import nullability.NullabilitySettings
import packagescope.PackageScopeBuilder
import platform.SdkVersionInfo
import recorder.RecordingSession
import refining.DefaultRefinement
import rendering.OptionProperty
import rendering.OptionsRenderer
import rendering.RendererOptions
import resolving.ResolverComponents
import scheduling.PendingAction
import scoping.ScopeLists
import sdkcore.SdkInstance
import sqlite.DatabaseHolder
import sqlite.HelperFactory
import sqlite.OpenHelper
import startup.ProcessTimes
import java.io.File
import java.lang.reflect.Modifier
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * payload is shared by all cases and fixed at construction; caseIndex alone decides which branch
 * invoke runs, on every call.
 */
class DispatchThunk(
        val payload: Any?,
        val caseIndex: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Looks up module data for the container's module source; ModuleDataHolder wraps this
            // case in a soft lazy value.
            0 -> ModuleDataCache.obtain((payload as ModuleDataContainer).moduleSource())
            1 -> ClassContainerData(payload as ClassContainer)
            2 -> PackageContainerData(payload as PackageContainer)
            3 -> FacadeContainerData(payload as FacadeContainer)
            4 -> (payload as TypeParameterInfo).descriptor.upperBounds.map { ReflectedType(it, null) }
            // payload!! throws NullPointerException on a null payload before any formatting
            // happens.
            5 -> String.format(Locale.US, "SR RecordedDataQueueHandler: dropped item from the queue. isValid=false, type=%s", payload!!.javaClass.simpleName)
            6 -> String.format(Locale.ENGLISH, "SR GsonExt: Unable parse the batch data into a JsonObject: expected to parse [%s] as %s", payload.toString(), "JsonPrimitive")
            7 -> (payload as ValueSource).obtain()
            8 -> "BackPressuredBlockingQueue reached capacity:1024"
            // The settings computation runs at most once: it is cleared after use, so a second
            // invoke on the same holder throws AssertionError.
            9 -> (payload as BuiltinsHolder).let { holder ->
                val computation = holder.settingsComputation
                        ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                (computation.invoke() as BuiltinsSettings?).also { holder.settingsComputation = null }
            }
            // Process start expressed on the System.nanoTime() clock
            10 -> if ((payload as SdkVersionInfo).sdkInt >= Build.VERSION_CODES.N) {
                // Example: elapsedRealtime 10,000 ms and process start 9,000 ms give 1,000 ms
                // since start, so the result is nanoTime minus 1,000,000,000.
                SystemClock.elapsedRealtime()
                        .minus(Process.getStartElapsedRealtime())
                        .let {
                            System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(it)
                        }
            } else {
                // Below API level N, Process.getStartElapsedRealtime is not available, so a stored
                // nanoTime reading is used instead.
                ProcessTimes.initNanos
            }
            11 -> String.format(Locale.ENGLISH, "SR RumContextDataHandler: Invalid RUM context: [%s] when trying to bundle the RumContextData", payload.toString())
            12 -> (payload as ScopeProvider).scopeFactory.invoke(DefaultRefinement)
            13 -> (payload as ClassifierLookup).let {
                it.source.find(it.key).defaultType()
            }
            // Reading value forces the lazy member list to be computed if it has not been already.
            14 -> (payload as MemberListHolder).lazyMembers.value
            15 -> (payload as HelperFactory).let {
                it.context.let { context ->
                    val name = it.name
                    // The no-backup directory is used only when a name exists and the flag is set.
                    // For example, a name of "events.db" becomes noBackupFilesDir/events.db as an
                    // absolute path. Otherwise the name is passed unchanged, including when it is
                    // null.
                    if (name != null && it.useNoBackupDirectory) {
                        val parent = context.noBackupFilesDir
                        val path = File(parent, name).absolutePath
                        OpenHelper(context, path, DatabaseHolder(), it.callback, it.dataLossAllowed)
                    } else {
                        OpenHelper(context, it.name, DatabaseHolder(), it.callback, it.dataLossAllowed)
                    }
                }.also { helper ->
                    helper.setWriteAheadLoggingEnabled(it.writeAheadLoggingEnabled)
                }
            }
            16 -> {
                (payload as RecordingSession).pendingTasks.update(-1)
                Unit
            }
            17 -> {
                ((payload as StoppableTask).stopRequested as AtomicBoolean).set(true)
                Unit
            }
            18 -> (payload as NullabilitySettings).let { settings ->
                buildSet {
                    add(settings.globalLevel.label)
                    settings.migrationLevel?.let { add("under-migration:${it.label}") }
                    settings.userLevels.forEach { (key, level) -> add("@$key:${level.label}") }
                }.toTypedArray()
            }
            19 -> payload!!.let {
                "Drawable.draw call finished with an exception. Drawable type is ${it.javaClass.canonicalName ?: it.javaClass.simpleName}"
            }
            // Gives an empty map when the argument is not an enum value or its entry name is
            // absent from entriesByName; otherwise it gives a single-entry map keyed by enumName.
            20 -> (payload as EnumTargetDescriptor).let { descriptor ->
                (descriptor.argument as? EnumValueArgument)?.let { enumArgument ->
                    TargetMapper.entriesByName[Identifier.of(enumArgument.entry.name).asText()]
                }?.let { entry ->
                    EnumEntryValue(
                        QualifiedId.topLevel(StandardPaths.enumEntryPath),
                        Identifier.of(entry.name)
                    )
                }?.let {
                    mapOf(
                        TargetArgumentNames.enumName to it
                    )
                } ?: emptyMap()
            }
            21 -> (payload as ArrayTargetDescriptor).let {
                // Array elements are mapped as given, while a lone enum value is wrapped in a
                // one-element list; any other argument gives an empty map.
                when (val argument = it.argument) {
                    is ArrayValueArgument -> TargetMapper.mapArguments(argument.elements())
                    is EnumValueArgument -> TargetMapper.mapArguments(listOf(argument))
                    else -> null
                }?.let {
                    mapOf(
                        TargetArgumentNames.arrayName to it
                    )
                } ?: emptyMap()
            }
            22 -> (payload as PackageScopeBuilder).let { builder ->
                val fragment = builder.fragment
                // Parts for which createScope returns null are dropped.
                val scopes = fragment.parts.values.mapNotNull { part ->
                    (builder.context.components as ResolverComponents).partScopes.createScope(fragment, part)
                }
                ScopeLists.nonEmpty(scopes).toTypedArray()
            }
            23 -> "Unable to clear the NDK crash report file: ${(payload as CrashReportCleaner).reportFile.absolutePath}"
            24 -> "No SDK instance is available, skipping tracking timing information of request with url ${(payload as RequestTimingTracker).request.url}."
            25 -> String.format(Locale.US, "Already seen telemetry event with identity=%s, rejecting.", payload)
            26 -> {
                (payload as PendingAction).perform()
                Unit
            }
            27 -> String.format(Locale.US, "No RumMonitor for the SDK instance with name %s found, returning no-op implementation.", (payload as SdkInstance).name)
            // Same length as the payload array, with every slot null.
            28 -> arrayOfNulls<ResultSlot>((payload as Array<*>).size)
            // Copies every option property into a fresh options instance, then locks it
            else -> (payload as OptionsRenderer).options.let { original ->
                val copy = RendererOptions()
                // Static fields are skipped. Each instance field holding an OptionProperty is
                // replaced with a new property that has the same value but is bound to the copy;
                // other fields keep the copy's defaults.
                RendererOptions::class.java.declaredFields.forEach { field ->
                    field.takeIf { f ->
                        !Modifier.isStatic(f.modifiers)
                    }?.run {
                        // Lets private fields be read and written by reflection.
                        isAccessible = true
                        (get(original) as? OptionProperty)?.let { property ->
                            name.startsWith("is", false)
                            PropertyReference1Impl(RendererOptions::class, name, "get${name.replaceFirstChar { it.uppercaseChar() }}")
                            set(copy, OptionProperty(property.value, copy))
                        }
                    }
                }
                // The two standard paths are appended to the copy's existing list before locking,
                // since locking comes next.
                copy.excludedPaths = copy.excludedPaths + listOf(StandardPaths.firstExcludedPath, StandardPaths.secondExcludedPath)
                copy.locked = true
                OptionsRenderer(copy)
            }
        }
    }
}
