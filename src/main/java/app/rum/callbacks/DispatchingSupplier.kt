/*
 * Wraps many small deferred computations in one zero-argument function. The constructor stores a
 * receiver and an integer selector, and each invoke casts the receiver to the type its branch
 * needs and runs that branch's work. Branches format log messages, look up SDK features by name,
 * wrap or compute types, collect member names from supertype scopes and serialized class data,
 * schedule work, and move a directory's files. Only the two constructor values are kept, so every
 * call recomputes its result. Any selector other than 0 to 21 falls to the mapper-entry message.
 */
package app.rum.callbacks

import activitylistener.FragmentTracker
import activitylistener.FragmentXTracker
import activitytracking.ActivityTracker
import androidx.work.impl.WorkDatabase
import app.core.ClassScope
import app.core.FileOps
import app.core.FloatWrapper
import app.net.dns.UserAgentSource
import app.storage.tasks.DelayedFileCheckTask
import app.storage.tasks.DelayedFileMoveTask
import checker.DeferredTypes
import classindex.TagSource
import com.datadog.android.rum.internal.domain.scope.c_2
import components.LayoutHolder
import deserialization.AnnotatedScope
import deserialization.ClassContainer
import deserialization.DeserializedScope
import descriptorimpl.PropertyDescriptor
import descriptors.Declaration
import descriptors.FunctionMember
import descriptors.MainActivityFlow
import errors.ErrorKind
import errors.ErrorTypes
import fileactions.FileCopyAction
import filetasks.FileTaskAction
import finder.ViewFinder
import logcalls.LogCalls
import logger.LogTarget
import mapping.MapperEntry
import names.ClassId
import names.Name
import overriding.Resolver
import resolvers.NameResolver
import scopes.ClassDescriptor
import scopes.Result
import scopes.ResultSink
import scopes.ResultValue
import scopes.ScopeProvider
import scopeutil.ScopeDescriptors
import serialization.AnnotationLoader
import serialization.ClassIdSets
import setops.SetOps
import types.ComputedTypes
import types.TypeBuilder
import types.TypeHolder
import types.TypeRef
import types.TypeSource
import types.TypeWrapper
import upload.SiteHost
import utilities.Util
import workmanager.WorkManagerImpl
import workmanager.WorkScheduler
import workutils.WorkerRunnable
import java.io.File
import java.util.Locale

/**
 * kind picks the branch and target must be an instance of the type that branch casts to, because
 * every branch casts without checking and a wrong receiver throws ClassCastException.
 */
class DispatchingSupplier(val target: Any, val kind: Int) : () -> Any? {
            override fun invoke(): Any? = when (kind) {
                0 -> {
                    // Formatting with Locale.US keeps the message text the same on every device
                    // locale; scope.b fills the single %s placeholder.
                    val scope = target as c_2
                    String.format(
                        Locale.US,
                        "The computed duration for your resource: %s was 0 or negative. In order to keep " +
                            "the resource event we forced it to 1ns.",
                        scope.b
                    )
                }

                1 -> {
                    val holder = target as TypeHolder
                    holder.type()
                }

                2 -> {
                    val manager = target as WorkManagerImpl
                    // The same database instance goes into the runnable and receives it through o,
                    // and only after that is WorkScheduler.schedule run with the manager's
                    // configuration, database and schedulers.
                    val workDatabase: WorkDatabase = manager.workDatabase
                    workDatabase.o(
                        WorkerRunnable(
                            workDatabase,
                            "app_exit_worker",
                            manager,
                            0
                        )
                    )
                    WorkScheduler.schedule(manager.configuration, manager.workDatabase, manager.schedulers)
                    // The branch yields Unit, so callers get nothing back from the scheduling.
                    Unit
                }

                3 -> {
                    val host = target as SiteHost
                    "Unable to find host for site ${host.site}; we will retry later."
                }

                4 -> {
                    val source = target as UserAgentSource
                    // A missing property gives null and is treated like an empty one through the
                    // elvis fallback.
                    val existing = System.getProperty("http.agent")
                    // keep only tab and printable ASCII characters
                    val prefix = existing?.filter { it == '\t' || (it >= ' ' && it < '\u007f') }
                        ?: ""
                    // fall back to a Datadog user agent built from the device info
                    if (prefix.isBlank()) {
                        // Reached when filtering leaves nothing but blanks, for example a property
                        // made only of non-ASCII characters, which the filter removes entirely.
                        val deviceInfo = source.deviceInfo
                        "Datadog/${source.sdkVersion} (" +
                            "Linux; U; Android ${deviceInfo.osVersion()}; " +
                            "${deviceInfo.deviceModel()} " +
                            "Build/${deviceInfo.deviceBuildId()})"
                    } else {
                        // The filtered string is returned, not the raw property, so removed
                        // characters never reach the result.
                        prefix
                    }
                }

                5 -> {
                    val descriptor = target as ClassDescriptor
                    val declared = descriptor.declaredFunctions()
                    // sites reaches Resolver only wrapped in a ResultSink, and its compacted
                    // contents lead the returned list.
                    val sites = ArrayList<Any?>(3)
                    val containingClass = descriptor.containingClass
                    val inherited = ArrayList<Any?>()
                    for (supertype in containingClass.typeConstructor().supertypes()) {
                        // Members from every direct supertype are pooled, so one name coming from
                        // several supertypes lands in a single group below.
                        inherited.addAll(ScopeDescriptors.contributed(supertype.memberScope(), null, 3))
                    }
                    // Entries that are not Declaration are dropped; each name group is then split
                    // into functions and everything else, so Resolver sees each kind on its own.
                    inherited.filterIsInstance<Declaration>()
                        .groupBy { it.getName() }
                        .forEach { (qualifiedName, declarations) ->
                            declarations.groupBy { declaration ->
                                declaration is FunctionMember
                            }.forEach { (isFunction, located) ->
                                Resolver.instance.resolve(
                                    qualifiedName,
                                    located,
                                    if (isFunction) {
                                        // Only function groups are compared with the class's own
                                        // functions of the same name; other kinds get an empty
                                        // list. The cast throws if declared holds anything that is
                                        // not a FunctionMember.
                                        declared.filter { (it as FunctionMember).getName() == qualifiedName }
                                    } else {
                                        emptyList<Any?>()
                                    },
                                    containingClass,
                                    ResultSink(sites, descriptor)
                                )
                            }
                        }
                    // Resolved sites come first, followed by every declared function.
                    Util.compact(sites) + declared
                }

                6 -> {
                    // The unchecked cast assumes a zero-argument function whose result is a
                    // Result; a ResultValue is unwrapped through resolved(), any other Result is
                    // returned as is.
                    val callable = target as () -> Any?
                    val invoked = callable.invoke() as Result
                    if (invoked is ResultValue) invoked.resolved() else invoked
                }

                7 -> {
                    val provider = target as ScopeProvider
                    provider.transform(ScopeDescriptors.contributed(provider.scope, null, 3))
                }

                8 -> {
                    val wrapper = target as TypeWrapper
                    // A new TypeWrapper is built from the old one's mapping rather than returning
                    // the receiver.
                    TypeWrapper(wrapper.mapping())
                }

                9 -> {
                    val core = (target as FragmentXTracker).sdkCore
                    // The SDK core held by the tracker is asked for the feature under this name;
                    // the fragment and activity branches repeat the pattern with their own names.
                    core.lookup("rum-fragmentx-lifecycle")
                }

                10 -> {
                    val core = (target as FragmentTracker).sdkCore
                    core.lookup("rum-fragment-lifecycle")
                }

                11 -> {
                    // Keeps class ids whose owner's parent is the root and that are not in
                    // ClassIdSets.excluded, then returns their short names in key order; the cast
                    // throws if classes is not a LinkedHashMap.
                    val holder = target as TagSource
                    (holder.classIndex.classes as LinkedHashMap<ClassId, *>).keys.filter {
                        it.owner.parent().isRoot() && it !in ClassIdSets.excluded
                    }.map { it.shortClassName() }
                }

                12 -> {
                    val scope = target as ClassScope
                    val container = scope.container as ClassContainer
                    val types = container.types
                    val context = container.context
                    val classProto = container.classProto
                    // A HashSet makes a name found both in a supertype and in the class's own data
                    // count once.
                    val sink = HashSet<Name>()
                    for (type in types.supertypes()) {
                        for (node in ScopeDescriptors.contributed(type.memberScope(), null, 3)) {
                            // Only properties and MainActivityFlow nodes contribute names; every
                            // other contributed member is skipped.
                            if (node is PropertyDescriptor ||
                                node is MainActivityFlow
                            ) {
                                sink.add(node.getName())
                            }
                        }
                    }
                    for (function in classProto.functionList) {
                        // Function and property names are stored as indexes and turned into names
                        // through the context's NameResolver.
                        sink.add(ViewFinder.resolveName(context.nameResolver as NameResolver, function.nameIndex))
                    }
                    for (property in classProto.propertyList) {
                        sink.add(ViewFinder.resolveName(context.nameResolver as NameResolver, property.nameIndex))
                    }
                    SetOps.union(sink, sink)
                }

                13 -> {
                    val member = target as DeserializedScope
                    val extra = member.extraNames()
                    // Without extra names the whole result is null, not a partial set.
                    if (extra == null) {
                        null
                    } else {
                        // Declared names are joined with the index keys first, then with the extra
                        // names.
                        SetOps.union(SetOps.union(member.declaredNames(), member.index.entries.keys), extra)
                    }
                }

                14 -> {
                    val shared = target as AnnotatedScope
                    val context = shared.context
                    // Both casts must hold; the loaded annotations become a set, so duplicates
                    // collapse.
                    val loader = (context.components as LayoutHolder).annotationLoader as AnnotationLoader
                    loader.load(
                        shared.proto,
                        context.nameResolver as NameResolver
                    ).toSet()
                }

                15 -> {
                    val builder = target as TypeBuilder
                    ComputedTypes(builder.compute())
                }

                16 -> {
                    val source = target as TypeSource
                    TypeRef.create(source.type)
                }

                17 -> {
                    val wrapper = target as FloatWrapper
                    val label = wrapper.toString()
                    // The wrapper's string form becomes the label of an error type of kind
                    // CANNOT_COMPUTE_ERASED_BOUND.
                    ErrorTypes.createType(ErrorKind.CANNOT_COMPUTE_ERASED_BOUND, label)
                }

                18 -> {
                    val settings = target as DeferredTypes
                    // Null when no computation is set; otherwise it runs anew on every call, with
                    // nothing cached.
                    settings.computation?.invoke()
                }

                // The label lets each check below end the move early with a Boolean result.
                19 -> run variantRef@{
                    val task = target as DelayedFileMoveTask
                    val handler = task.fileMover
                    val sourceDir = task.sourceFile
                    val dest = task.targetFile
                    val logger = handler.logger

                    // nothing to move
                    if (!FileOps.existsSafe(sourceDir, logger)) {
                        // A missing source counts as success and is logged to the maintainer only.
                        LogCalls.log(
                            handler.logger,
                            3,
                            LogTarget.MAINTAINER,
                            FileTaskAction(sourceDir, 8),
                            null,
                            false,
                            56
                        )
                        return@variantRef true
                    }

                    // A source that exists but is not a directory fails and is logged to both
                    // maintainer and telemetry.
                    if (!FileOps.isDirectorySafe(sourceDir, logger)) {
                        LogCalls.logToTargets(
                            handler.logger,
                            5,
                            setOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                            FileTaskAction(sourceDir, 9),
                            null,
                            null,
                            56
                        )
                        return@variantRef false
                    }

                    // A missing destination is created; an existing one must be a directory.
                    // Either failure returns false.
                    if (!FileOps.existsSafe(dest, logger)) {
                        if (!FileOps.mkdirsSafe(dest, logger)) {
                            LogCalls.logToTargets(
                                handler.logger,
                                5,
                                setOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                                FileTaskAction(dest, 10),
                                null,
                                null,
                                56
                            )
                            return@variantRef false
                        }
                    } else if (!FileOps.isDirectorySafe(dest, logger)) {
                        LogCalls.logToTargets(
                            handler.logger,
                            5,
                            setOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                            FileTaskAction(dest, 11),
                            null,
                            null,
                            56
                        )
                        return@variantRef false
                    }

                    // A null listing is treated as empty, so the move then returns true without
                    // copying anything.
                    val inner = FileOps.listFilesSafe(sourceDir, logger) ?: arrayOf<File>()
                    for (source in inner) {
                        // Each child keeps its name under the destination directory.
                        val attempt = File(dest, source.name)
                        val result = FileOps.safeCall(
                            source,
                            false,
                            logger,
                            FileCopyAction(attempt, 8)
                        ) as Boolean
                        // The first child whose call yields false ends the loop with false, and
                        // later children are not attempted.
                        if (!result) {
                            return@variantRef false
                        }
                    }
                    // Reached only when every child succeeded, including when the source was
                    // empty.
                    true
                }

                20 -> {
                    val checker = target as DelayedFileCheckTask
                    // Hands the stored source file to the file mover's process call and returns
                    // its result.
                    checker.fileMover.process(checker.sourceFile)
                }

                21 -> {
                    val tracker = target as ActivityTracker
                    val core = tracker.sdkCore
                    core.lookup("rum-activity-tracking")
                }

                else -> {
                    // Catches every selector not matched above, so it also answers out-of-range
                    // kinds.
                    val entry = target as MapperEntry
                    String.format(
                        Locale.US,
                        "Duplicate mapper for %s. The duplicate will be ignored.",
                        entry.type
                    )
                }
            }
        }
