/*
 * Packs many two-argument callbacks into one class: the type byte chosen at construction selects a
 * branch of invoke, and captured holds the one object that branch casts and works on. Most
 * branches read p1 as a composer and p2 as an Integer of change flags, forward to a composable
 * body and return Unit.INSTANCE. Other branches launch a fling coroutine, compare rectangles, fold
 * modifier elements, record snapshot changes under locks and wake waiters, check flow-emission
 * contexts, and search text. Arguments must have the classes the chosen branch casts to, or a
 * ClassCastException is thrown.
 */
package unnamed;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import android.app.RemoteAction;
import android.graphics.RectF;
import android.view.textclassifier.TextClassification;
import app.evbelia.data.InstalledApp;
import app.evbelia.pay.CryptoPayScreenKt;
import app.evbelia.pay.CryptoPayState;
import app.evbelia.ui.screens.ServerListScreenKt;
import app.evbelia.ui.screens.SplitListScreensKt;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public final class ComposeLambdaAdapter implements s90 {
    /**
     * Picks the branch of invoke: values 0 to 28 have their own case, and every other value falls
     * into the default branch, which treats captured as a qv1.
     */
    public final byte type;
    /**
     * The one value the branch works on; its expected class depends on type, and a wrong pairing
     * only fails when invoke casts it.
     */
    public final Object captured;

    public ComposeLambdaAdapter(Object captured, int arity, byte type) {
        this.type = type;
        this.captured = captured;
    }

    public ComposeLambdaAdapter(Object captured, byte type) {
        this.type = type;
        this.captured = captured;
    }

    /**
     * The result type depends on the branch: Unit.INSTANCE for effects, a Boolean or Integer for
     * tests and counts, a String for label reads, and a Pair or null for text searches.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        byte type = this.type;
        // Set only by case 20, which resumes this job after leaving its lock.
        sj1 pendingJob = null;
        // Stays null unless a branch finds something, so cases 21, 25 and 26 return null on their
        // fall-through paths.
        Object result = null;
        switch (type) {
            case 0: {
                t content = (t) this.captured;
                mn composer = (mn) p1;
                int changed = (Integer) p2;
                // Bits 0 and 1 of changed decide whether the body must run: changed 2 gives
                // shouldCompose false, while changed 3 gives true with forceFlag 1.
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ka0 composerImpl = (ka0) composer;
                // When R answers false, the content body is not called and U is called in its
                // place.
                if (composerImpl.R(forceFlag, shouldCompose)) {
                    content.b(composerImpl, 0);
                } else {
                    composerImpl.U();
                }
                // Composable branches return the shared Unit.INSTANCE value, never null.
                return Unit.INSTANCE;
            }
            case 1: {
                ih1 coroutineHolder = (ih1) this.captured;
                float proposedVelocity = (Float) p1;
                float currentOffset = (Float) p2;
                // The fling work runs in p0 inside the holder's coroutine scope; invoke answers
                // TRUE at once without waiting for it to finish.
                ti0.Y(coroutineHolder.getCoroutineScope(), null, new p0(coroutineHolder, proposedVelocity, currentOffset, null), 3);
                return Boolean.TRUE;
            }
            case 2: {
                sd1 registration = (sd1) this.captured;
                RectF rectF = (RectF) p1;
                RectF otherRectF = (RectF) p2;
                cb1 first = l10.L(rectF);
                cb1 second = l10.L(otherRectF);
                boolean matches;
                // Registration kind 6 calls first.g(second); every other kind calls
                // second.a(first.b()), so which rectangle acts as the receiver depends on the
                // kind.
                switch (registration.f) {
                    case 6:
                        matches = first.g(second);
                        break;
                    default:
                        matches = second.a(first.b());
                        break;
                }
                return matches;
            }
            case 3: {
                gn pipe = (gn) this.captured;
                mn composer = (mn) p1;
                ((Integer) p2).getClass();
                // p2 is only cast and null-checked here, so a null or non-Integer value throws;
                // the body gets t30.Y(1) as its flags instead of the caller's value. Cases 6, 9,
                // 11 and 15 and the default branch follow the same pattern.
                pipe.b(composer, t30.Y(1));
                return Unit.INSTANCE;
            }
            case 4: {
                mn composer = (mn) this.captured;
                fv0 accumulated = (fv0) p1;
                fv0 element = (dv0) p2;
                // Fold step over modifier elements: a kn element is first replaced by the modifier
                // its factory builds from cv0.a and this composer, resolved through ny1.I, and the
                // outcome is chained onto the accumulator with c.
                if (element instanceof kn) {
                    Function3 factory = ((kn) element).b;
                    ny1.j(3, factory);
                    element = ny1.I(composer, (fv0) factory.invoke(cv0.a, composer, 0));
                }
                return accumulated.c(element);
            }
            case 5: {
                cc1 node = (cc1) this.captured;
                ((Integer) p1).getClass();
                // The three instanceof checks are independent, so a p2 that matches more than one
                // runs each matching step in order.
                if (p2 instanceof um) {
                    um childState = (um) p2;
                    gx0 children = node.h;
                    // node.h is created on the first um and reused afterwards; each um is also
                    // passed to node.f.b.
                    if (children == null) {
                        gx0 emptySet = ig1.a;
                        children = new gx0();
                        node.h = children;
                    }
                    children.k(childState);
                    node.f.b(childState);
                }
                if (p2 instanceof pa0) {
                    node.e((pa0) p2);
                }
                if (p2 instanceof pa1) {
                    ((pa1) p2).c();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                qu1 scopeOwner = (qu1) this.captured;
                mn composer = (mn) p1;
                ((Integer) p2).getClass();
                qi.f(scopeOwner, composer, t30.Y(1));
                return Unit.INSTANCE;
            }
            case 7:
                // Forwards captured, the composer and the raw flags unchanged to the screen
                // function.
                CryptoPayScreenKt.payWindowLabel((CryptoPayState.Snapshot) this.captured, (mn) p1, (Integer) p2);
                return Unit.INSTANCE;
            case 8: {
                lt1 labelHolder = (lt1) this.captured;
                mn composer = (mn) p1;
                ((Integer) p2).getClass();
                ka0 composerImpl = (ka0) composer;
                // The label is read between Z, called with a constant, and p(false), and it is
                // returned as the branch's value instead of Unit; cases 27 and 28 use the same
                // bracket with their own constants.
                composerImpl.Z(666084174);
                String labelText = labelHolder.b;
                composerImpl.p(false);
                return labelText;
            }
            case 9: {
                zw content = (zw) this.captured;
                mn composer = (mn) p1;
                ((Integer) p2).getClass();
                content.b(composer, t30.Y(1));
                return Unit.INSTANCE;
            }
            case 10: {
                mn composer = (mn) p1;
                int changed = (Integer) p2;
                int shouldCompose = (changed & 3) != 2 ? 1 : 0;
                int forceFlag = changed & 1;
                ka0 composerImpl = (ka0) composer;
                if (composerImpl.R(forceFlag, shouldCompose != 0)) {
                    throw null;
                }
                composerImpl.U();
                return Unit.INSTANCE;
            }
            case 11: {
                ng0 effect = (ng0) this.captured;
                mn composer = (mn) p1;
                ((Integer) p2).getClass();
                effect.a(composer, t30.Y(1));
                return Unit.INSTANCE;
            }
            case 12: {
                nm scope = (nm) this.captured;
                mn composer = (mn) p1;
                ((Integer) p2).getClass();
                // Same pattern as case 3, except that the flags passed on are t30.Y(7).
                y00.a(scope, composer, t30.Y(7));
                return Unit.INSTANCE;
            }
            case 13: {
                xt1 listenerHolder = (xt1) this.captured;
                m71 applyScope = (m71) p1;
                // Passes the a payload of the b01 change to the listener holder's e.
                listenerHolder.e(((b01) p2).a);
                return Unit.INSTANCE;
            }
            case 14: {
                iw0 syncGroup = (iw0) this.captured;
                Set changedSet = (Set) p1;
                rm1 snapshot = (rm1) p2;
                // collected.f is read as a List after the scan and skipped when it is null.
                jb1 collected = new jb1();
                // The scan and the resumption of jobs both happen while syncGroup.a is held, so
                // they do not interleave with other code synchronized on that object.
                synchronized (syncGroup.a) {
                    fx0 identityMap = syncGroup.b;
                    p9 action = new p9(changedSet, syncGroup, collected, (byte) 12);
                    ny1.j(1, action);
                    // Each long in metadata holds eight one-byte slot markers, so slot s of group
                    // g maps to keys[g*8+s]; lastIndex is metadata.length - 2, so the final long
                    // is never read as a group.
                    Object[] keys = identityMap.b;
                    long[] metadata = identityMap.a;
                    int lastIndex = metadata.length - 2;
                    // Visit every occupied slot of the open-addressing table.
                    if (lastIndex >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata[group];
                            // The right-hand constant is the same bit pattern as the mask, so a
                            // group is skipped only when each of its eight bytes has the high bit
                            // set and the low bit clear.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // Every group before lastIndex scans 8 slots and group lastIndex
                                // scans 7: with lastIndex 2, group - lastIndex is -2, -1 and 0,
                                // giving 8, 8 and 7.
                                int slotCount = 8 - (~(group - lastIndex) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    // A byte below 128, with the high bit clear, marks an occupied
                                    // slot; shifting word right by 8 after each slot brings the
                                    // next slot's byte into the low position.
                                    if ((word & 0xffL) < 128L) {
                                        action.invoke(keys[(group << 3) + slot]);
                                    }
                                    word >>= 8;
                                }
                                // Fewer than 8 slots happens only on the last group, so the loop
                                // ends there.
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastIndex) {
                                break;
                            }
                            group++;
                        }
                    }
                    // Jobs that action gathered into collected.f are resumed with Unit.INSTANCE, still
                    // inside the lock.
                    List list = (List) collected.f;
                    if (list != null) {
                        int size = list.size();
                        for (int index = 0; index < size; index++) {
                            ((sj1) list.get(index)).t(Unit.INSTANCE);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 15: {
                w71 releasable = (w71) this.captured;
                mn composer = (mn) p1;
                ((Integer) p2).getClass();
                releasable.b(composer, t30.Y(1));
                return Unit.INSTANCE;
            }
            case 16: {
                wa1 recomposer = (wa1) this.captured;
                Set changedSet = (Set) p1;
                rm1 snapshot = (rm1) p2;
                // All filtering and queuing runs while recomposer.c_2 is held.
                synchronized (recomposer.c_2) {
                    // Changes are recorded only when the state from recomposer.u compares at or
                    // above sa1.Idle; below that the set is dropped and result stays null.
                    if (((sa1) recomposer.u.getValue()).compareTo(sa1.Idle) >= 0) {
                        gx0 pending = recomposer.h;
                        // A jg1 set is scanned through its backing table as in case 14; any other
                        // set uses its iterator, and both paths apply the same tp1 filter.
                        if (changedSet instanceof jg1) {
                            gx0 backing = ((jg1) changedSet).f;
                            Object[] elements = backing.b;
                            long[] metadata = backing.a;
                            int lastIndex = metadata.length - 2;
                            // Visit every occupied slot of the open-addressing table.
                            if (lastIndex >= 0) {
                                int group = 0;
                                while (true) {
                                    long word = metadata[group];
                                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                        int slotCount = 8 - (~(group - lastIndex) >>> 31);
                                        for (int slot = 0; slot < slotCount; slot++) {
                                            if ((word & 0xffL) < 128L) {
                                                Object element = elements[(group << 3) + slot];
                                                // A tp1 element is queued into pending only when
                                                // f(1) is true; an element of any other class is
                                                // always queued.
                                                if (!(element instanceof tp1) || ((tp1) element).f(1)) {
                                                    pending.a(element);
                                                }
                                            }
                                            word >>= 8;
                                        }
                                        if (slotCount != 8) {
                                            break;
                                        }
                                    }
                                    if (group == lastIndex) {
                                        break;
                                    }
                                    group++;
                                }
                            }
                        } else {
                            for (Object element : changedSet) {
                                if (element instanceof tp1 && !((tp1) element).f(1)) {
                                    continue;
                                }
                                pending.a(element);
                            }
                        }
                        // y() may hand back a continuation to resume; it is kept in result so the
                        // resumption can happen after the lock is released.
                        result = recomposer.y();
                    }
                }
                // Resuming outside the synchronized block means the continuation's work starts
                // without recomposer.c_2 held.
                if (result != null) {
                    Unit unit = Unit.INSTANCE;
                    ((hi) result).resumeWith(unit);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                // Fold step over the emitting coroutine's context elements: p1 is the running
                // count, and each step may add one, set Integer.MIN_VALUE on a mismatch, or throw.
                af1 flowCollector = (af1) this.captured;
                int count = (Integer) p1;
                gs element = (gs) p2;
                hs key = element.getKey();
                // collectElement is the element with the same key, looked up in the collector's
                // own context g via m.
                gs collectElement = flowCollector.g.m(key);
                if (key == x2.a0) {
                    ij0 collectJob = (ij0) collectElement;
                    ij0 emissionJob = (ij0) element;
                    // Walks from the emitting job up through kg1 parents until it reaches
                    // collectJob or a job that is not kg1; a missing parent handle ends the walk
                    // with result still null.
                    while (emissionJob != null) {
                        if (emissionJob == collectJob || !(emissionJob instanceof kg1)) {
                            result = emissionJob;
                            break;
                        }
                        kg1 scopedJob = (kg1) emissionJob;
                        // A volatile read of the parent handle stored in the kg1 job.
                        hj parentHandle = (hj) nc.a.getObjectVolatile(scopedJob, sj0.f);
                        if (parentHandle != null) {
                            emissionJob = parentHandle.getParent();
                            continue;
                        }
                        emissionJob = null;
                    }
                    // The ancestor found must be the collector's own job; any other job throws,
                    // including null when the collector has a job.
                    if (result != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + result + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString());
                    }
                    // When both jobs are null the check passes, but count is not increased.
                    if (collectJob != null) {
                        count++;
                    }
                } else if (element != collectElement) {
                    // Integer.MIN_VALUE stays negative as later steps add one each; for example,
                    // three more matches give MIN_VALUE + 3.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return count;
            }
            case 18: {
                ib1 holder = (ib1) this.captured;
                m71 applyScope = (m71) p1;
                b01 change = (b01) p2;
                // a() is called on the scope before the payload of the b01 change is stored in
                // holder.f.
                applyScope.a();
                holder.f = change.a;
                return Unit.INSTANCE;
            }
            case 19:
                ServerListScreenKt.renderActiveStatusPill((Function1) this.captured, (mn) p1, (Integer) p2);
                return Unit.INSTANCE;
            case 20: {
                fm1 observerSet = (fm1) this.captured;
                Set changedSet = (Set) p1;
                rm1 snapshot = (rm1) p2;
                synchronized (observerSet.a) {
                    gx0 tokens = observerSet.d;
                    // With no token table, bk.R compares changedSet against observerSet.b; with
                    // one, the scan stops at the first token that changedSet contains.
                    if (tokens == null) {
                        if (bk.R((Iterable) changedSet, observerSet.b)) {
                            pendingJob = observerSet.f;
                            result = pendingJob;
                        }
                    } else {
                        Object[] elements = tokens.b;
                        long[] metadata = tokens.a;
                        int lastIndex = metadata.length - 2;
                        // Look for any occupied slot whose element was changed.
                        if (lastIndex >= 0) {
                            int group = 0;
                            search: while (true) {
                                long word = metadata[group];
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    int slotCount = 8 - (~(group - lastIndex) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // break search leaves both loops at once, so later tokens
                                        // are not checked.
                                        if ((word & 0xffL) < 128L && changedSet.contains(elements[(group << 3) + slot])) {
                                            pendingJob = observerSet.f;
                                            result = pendingJob;
                                            break search;
                                        }
                                        word >>= 8;
                                    }
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == lastIndex) {
                                    break;
                                }
                                group++;
                            }
                        }
                    }
                }
                // result and pendingJob are always set together, so the job is resumed at most
                // once per call and only after the lock is released.
                if (result != null) {
                    pendingJob.t(Unit.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 21: {
                ln1 notifier = (ln1) this.captured;
                Set changedSet = (Set) p1;
                rm1 snapshot = (rm1) p2;
                // pendingChanges holds null, a Set or a List; the merge below is lock-free and
                // retries whenever another thread swaps the reference first.
                AtomicReference pendingChanges = notifier.b;
                retry: while (true) {
                    Object current = pendingChanges.get();
                    Collection collection;
                    // null is replaced by the new set itself, a Set is combined with it through
                    // kf.x, and a List is combined with it through bk.i0 and kf.w.
                    if (current == null) {
                        collection = (Collection) changedSet;
                    } else if (current instanceof Set) {
                        collection = kf.x(new Set[]{(Set) current, changedSet});
                    } else {
                        if (!(current instanceof List)) {
                            on.b("Unexpected notification");
                            c.n();
                            // Any other stored value makes the branch return null if on.b and c.n
                            // return normally.
                            return result;
                        }
                        collection = bk.i0((Collection) current, kf.w(changedSet));
                    }
                    // A failed compareAndSet is retried while the reference still equals current;
                    // once another value is seen, the merge restarts from the top with that value.
                    while (!pendingChanges.compareAndSet(current, collection)) {
                        if (pendingChanges.get() != current) {
                            continue retry;
                        }
                    }
                    // notifier.b() decides whether sh1 is passed to notifier.a; the merged changes
                    // are already stored either way.
                    if (notifier.b()) {
                        notifier.a.invoke(new sh1(notifier, (byte) 3));
                    }
                    result = Unit.INSTANCE;
                    return result;
                }
            }
            // Cases 22 to 24 pass captured and both arguments straight to the screen helpers and
            // return whatever those helpers return.
            case 22:
                return SplitListScreensKt.customDomainRowIcon((String) this.captured, (mn) p1, (Integer) p2);
            case 23:
                return SplitListScreensKt.submitNewGroup((Function4) this.captured, (String) p1, (List) p2);
            case 24:
                return SplitListScreensKt.appModalIcon((InstalledApp) this.captured, (mn) p1, (Integer) p2);
            case 25: {
                char[] charArray = (char[]) this.captured;
                CharSequence sequence = (CharSequence) p1;
                int startIndex = (Integer) p2;
                // sequence is null-checked before the search; the character set comes from
                // captured.
                sequence.getClass();
                // A hit yields an Pair holding the index and length 1, since one char matched. A
                // miss yields null.
                int indexOfAny = gq1.u0(sequence, charArray, startIndex, false);
                if (indexOfAny >= 0) {
                    result = new Pair(indexOfAny, 1);
                }
                return result;
            }
            case 26: {
                List candidates = (List) this.captured;
                CharSequence sequence = (CharSequence) p1;
                int startIndex = (Integer) p2;
                sequence.getClass();
                Pair match;
                found: {
                    // With exactly one candidate, the search is handed to gq1.t0 for that single
                    // string.
                    if (candidates.size() == 1) {
                        int size = candidates.size();
                        if (size == 0) {
                            c.q("List is empty.");
                            return result;
                        }
                        if (size != 1) {
                            c.t("List has more than one element.");
                            return result;
                        }
                        String singleString = (String) candidates.get(0);
                        int indexOf = gq1.t0(sequence, singleString, startIndex, false, 4);
                        if (indexOf >= 0) {
                            match = new Pair(indexOf, singleString);
                        } else {
                            match = null;
                        }
                    } else {
                        // With several candidates, a negative start is clamped to 0 and each
                        // position from there up to sequence.length(), the end included, is tried
                        // in order; at each position the first candidate in list order that
                        // matches wins.
                        IntProgression range = new IntRange(startIndex = startIndex < 0 ? 0 : startIndex, sequence.length());
                        int step = range.getStep();
                        int lastIndex = range.getLast();
                        // A String sequence is compared with regionMatches; any other CharSequence
                        // goes through gq1.z0 with the same offsets and length.
                        if (sequence instanceof String) {
                            // An empty range, with the start past the end, yields no match without
                            // testing any candidate.
                            if (step > 0 && startIndex <= lastIndex || step < 0 && lastIndex <= startIndex) {
                                while (true) {
                                    Iterator iterator = candidates.iterator();
                                    Object element;
                                    String candidate;
                                    do {
                                        if (!iterator.hasNext()) {
                                            element = null;
                                            break;
                                        }
                                        element = iterator.next();
                                        candidate = (String) element;
                                    } while (!candidate.regionMatches(0, (String) sequence, startIndex, candidate.length()));
                                    String matchedString = (String) element;
                                    if (matchedString != null) {
                                        match = new Pair(startIndex, matchedString);
                                        break found;
                                    }
                                    if (startIndex == lastIndex) {
                                        break;
                                    }
                                    startIndex += step;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if (step > 0 && startIndex <= lastIndex || step < 0 && lastIndex <= startIndex) {
                            while (true) {
                                Iterator iterator = candidates.iterator();
                                Object element;
                                String candidate;
                                do {
                                    if (!iterator.hasNext()) {
                                        element = null;
                                        break;
                                    }
                                    element = iterator.next();
                                    candidate = (String) element;
                                } while (!gq1.z0(candidate, 0, sequence, startIndex, candidate.length(), false));
                                String matchedString = (String) element;
                                if (matchedString != null) {
                                    match = new Pair(startIndex, matchedString);
                                    break found;
                                }
                                if (startIndex == lastIndex) {
                                    break;
                                }
                                startIndex += step;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                // The matched string is replaced by its length: candidates "ab" and "abc" on
                // "xabc" from 0 give Pair(1, 2), because "ab" is listed first and matches at 1.
                if (match != null) {
                    Object matchIndex = match.getFirst();
                    Integer matchLength = ((String) match.getSecond()).length();
                    result = new Pair(matchIndex, matchLength);
                }
                return result;
            }
            case 27: {
                TextClassification classification = (TextClassification) this.captured;
                mn composer = (mn) p1;
                ((Integer) p2).intValue();
                ka0 composerImpl = (ka0) composer;
                composerImpl.Z(950061013);
                // String.valueOf turns a null label into the text "null" rather than throwing.
                String label = String.valueOf(classification.getLabel());
                composerImpl.p(false);
                return label;
            }
            case 28: {
                RemoteAction remoteAction = (RemoteAction) this.captured;
                mn composer = (mn) p1;
                ((Integer) p2).intValue();
                ka0 composerImpl = (ka0) composer;
                composerImpl.Z(-1376593684);
                // Same bracket as case 27, returning the action's title as a String.
                String title = remoteAction.getTitle().toString();
                composerImpl.p(false);
                return title;
            }
            default: {
                qv1 content = (qv1) this.captured;
                mn composer = (mn) p1;
                ((Integer) p2).getClass();
                // Default branch for every other type value, following the case 3 pattern with a
                // qv1.
                content.a(composer, t30.Y(1));
                return Unit.INSTANCE;
            }
        }
    }
}
