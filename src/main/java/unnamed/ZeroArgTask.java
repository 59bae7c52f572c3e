/*
 * Holds up to three captured objects and a case number, and on invoke runs the single branch that
 * the case number selects, casting the objects to the types that branch needs. The branches
 * release a gate and decrement a packed counter, compute bring-into-view bounds, bind list items,
 * drain a scroll task queue, run a reset under a swapped composition scope, build an effect, look
 * up slot frames, remeasure a layout element, merge item lists, and call UI helpers. The objects
 * are only cast when invoke runs, so a wrong pairing fails there with ClassCastException.
 */
package unnamed;

import androidx.compose.ui.platform.ClipboardManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.view.View;
import app.evbelia.data.SettingsStore;
import app.evbelia.data.SplitCatalog;
import app.evbelia.ui.components.ConnectionButtonKt;
import app.evbelia.ui.components.SettingsRowsKt;
import app.evbelia.ui.screens.SplitListScreensKt;
import app.evbelia.vpn.TunnelState;
import java.util.List;

public final class ZeroArgTask implements Function0 {
    /**
     * Selects the branch of invoke: values 0 to 12 have their own branch, and every other value,
     * including 13, runs the default view-detach branch.
     */
    public final byte caseId;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * The objects are stored unchecked, and their types are only checked by the casts inside
     * invoke, so they must match what the branch for caseId expects.
     */
    public ZeroArgTask(Object primary, Object secondary, Object tertiary, byte caseId) {
        this.caseId = caseId;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Fixed to case 5, the branch that swaps the owner's composer scope and holder around a reset.
     */
    public ZeroArgTask(NodeOwner owner, ScopeHandle scopeHandle, ValueHolder valueHolder, ContextToken token) {
        this.caseId = (byte) 5;
        this.primary = owner;
        this.secondary = scopeHandle;
        this.tertiary = valueHolder;
    }

    @Override
    public final Object invoke() {
        Object translated = null;
        switch (this.caseId) {
            case 0 -> {
                Gate gate = (Gate) this.primary;
                CounterHolder counterHolder = (CounterHolder) this.secondary;
                CounterKey counterKey = (CounterKey) this.tertiary;
                // The gate is released first, so the release has already happened while the loop
                // below may still be retrying.
                gate.release();
                AtomicCounter atomicCounter = (AtomicCounter) counterHolder.counter;
                int keyIndex = counterKey.index;
                // Lock-free update: bits 27 to 30 of the counter hold an index, and the whole
                // value drops by one only when that index equals the key's index; otherwise the
                // same value is written back. For example, before = (3 << 27) | 5 with keyIndex 3
                // gives after = (3 << 27) | 4. The loop repeats until compareAndSet finds no
                // concurrent change.
                while (true) {
                    int before = atomicCounter.get();
                    int bits = before >>> 27 & 15;
                    int after = before;
                    if (bits == keyIndex) {
                        after = before - 1;
                    }
                    if (atomicCounter.compareAndSet(before, after)) {
                        return Unit.INSTANCE;
                    }
                }
            }
            case 1 -> {
                ScrollResponder responder = (ScrollResponder) this.primary;
                LayoutElement element = (LayoutElement) this.secondary;
                BoundsSource boundsSource = (BoundsSource) this.tertiary;
                Rect2 bounds = ScrollResponder.findBounds(responder, element, boundsSource);
                // With no bounds the branch returns null; otherwise a pendingOffset of -1 only
                // logs a warning, and the bounds are still translated by the computed scroll
                // offset.
                if (bounds != null) {
                    ScrollController scrollController = responder.controller;
                    if (Checks.equalsLong(scrollController.pendingOffset, -1L)) {
                        Logger.warn("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    translated = bounds.translate(scrollController.computeScrollOffset(bounds, scrollController.viewportSize(), 0L) ^ -9223372034707292160L);
                }
                return translated;
            }
            case 2 -> {
                ListOwner listOwner = (ListOwner) this.primary;
                ItemProvider itemProvider = (ItemProvider) this.secondary;
                ItemContext itemContext = (ItemContext) this.tertiary;
                ItemBinder itemBinder = listOwner.binder;
                // The provider's items are fetched fresh on each call and bound under the key of
                // the context's scope; the binder's result is returned as is.
                List items = itemProvider.items();
                return itemBinder.bindItems(itemContext.scope.key, items);
            }
            // Branches 3 and 10 to 12 pass the three objects straight to UI helpers; 3, 11 and 12
            // return the helper's result, while 10 returns Unit.
            case 3 -> {
                return ConnectionButtonKt.dispatchClick((TunnelState.Phase) this.primary, (Function0) this.secondary, (Function0) this.tertiary);
            }
            case 4 -> {
                ScrollController scrollController = (ScrollController) this.primary;
                ResultBox resultBox = (ResultBox) this.secondary;
                ScrollSpec scrollSpec = (ScrollSpec) this.tertiary;
                TaskQueue taskQueue = scrollController.queue;
                // Works through waiting requests from the newest one backwards: an entry whose
                // producer gives null bounds, or bounds already inside the viewport, is popped and
                // its continuation resumed; the first entry with bounds outside stops the loop and
                // stays queued, along with every older entry.
                while (true) {
                    TaskVector taskVector = taskQueue.tasks;
                    if (taskVector.size == 0) {
                        break;
                    }
                    if (taskVector.size == 0) {
                        Errors.fail("MutableVector is empty.");
                        return null;
                    }
                    TaskEntry taskEntry = (TaskEntry) taskVector.items[taskVector.size - 1];
                    Rect2 bounds = (Rect2) taskEntry.producer.invoke();
                    if (bounds == null ? false : !ScrollController.containsRect(scrollController, bounds, 0L, 0L, 3)) {
                        break;
                    }
                    TaskVector vector = taskQueue.tasks;
                    ((TaskEntry) vector.removeAt(vector.size - 1)).continuation.resumeWith(Unit.INSTANCE);
                }
                // The pending flag is cleared only once the current bounds fit inside the
                // viewport; null bounds leave it set.
                if (scrollController.pending) {
                    Rect2 currentBounds = (Rect2) scrollController.boundsProvider.invoke();
                    if (currentBounds != null && ScrollController.containsRect(scrollController, currentBounds, 0L, 0L, 3)) {
                        scrollController.pending = false;
                    }
                }
                // The scroll amount is handed back through resultBox because invoke itself returns
                // Unit.
                resultBox.result = scrollController.computeScroll(scrollSpec, 0L);
                return Unit.INSTANCE;
            }
            case 5 -> {
                NodeOwner nodeOwner = (NodeOwner) this.primary;
                ScopeHandle scopeHandle = (ScopeHandle) this.secondary;
                ValueHolder valueHolder = (ValueHolder) this.tertiary;
                // Each of the three nested try blocks owns one layer of saved state: the scope,
                // then holder, ids and savedState, then isComposing. On success everything is
                // restored before returning; on a throw each catch restores its own layer and
                // rethrows to the next, so every field is back to its old value however reset
                // ends.
                ComposerState composerState = nodeOwner.composerState;
                ScopeHandle previousScope = composerState.scope;
                try {
                    composerState.scope = scopeHandle;
                    ValueHolder previousHolder = nodeOwner.holder;
                    int[] previousIds = nodeOwner.ids;
                    SavedState previousState = nodeOwner.savedState;
                    // During reset the owner has the new holder and null ids and savedState; the
                    // previous values wait in locals until they are restored.
                    nodeOwner.ids = null;
                    nodeOwner.savedState = null;
                    try {
                        nodeOwner.holder = valueHolder;
                        boolean wasComposing = composerState.isComposing;
                        try {
                            composerState.isComposing = false;
                            nodeOwner.reset(null, null);
                            composerState.isComposing = wasComposing;
                            nodeOwner.holder = previousHolder;
                            nodeOwner.ids = previousIds;
                            nodeOwner.savedState = previousState;
                            composerState.scope = previousScope;
                            return Unit.INSTANCE;
                        } catch (Throwable error) {
                            composerState.isComposing = wasComposing;
                            throw error;
                        }
                    } catch (Throwable error) {
                        nodeOwner.holder = previousHolder;
                        nodeOwner.ids = previousIds;
                        nodeOwner.savedState = previousState;
                        throw error;
                    }
                } catch (Throwable error) {
                    composerState.scope = previousScope;
                    throw error;
                }
            }
            case 6 -> {
                LazyValue lazyValue = (LazyValue) this.primary;
                Scope scope = (Scope) this.secondary;
                Provider provider = (Provider) this.tertiary;
                // The lazy value is resolved here, at invoke time, and the same content object
                // goes both into the binding with the scope's current watcher and into the
                // returned Effect.
                Content content = (Content) lazyValue.getValue();
                Binding binding = new Binding((Watcher) ((Holder) scope.observerHolder.observer).getValue(), content);
                return new Effect(scope, content, provider, binding);
            }
            case 7 -> {
                Callback2 callback = (Callback2) this.primary;
                Slot slot = (Slot) this.secondary;
                Key key = (Key) this.tertiary;
                FrameTable table = (FrameTable) slot.owner;
                IdentityMap identityMap = table.frames;
                // The frame map is created on first use and stored on the table, so later calls
                // share it.
                if (identityMap == null) {
                    // loads the shared table defaults before the map is built
                    long[] metadata = TableDefaults.METADATA;
                    identityMap = new IdentityMap();
                    table.frames = identityMap;
                }
                // One frame per key: a repeated key gets the same SlotFrame back, and it is reset
                // to inactive before the callback sees it.
                Object existing = identityMap.get(key);
                if (existing == null) {
                    existing = new SlotFrame(table);
                    identityMap.put(key, existing);
                }
                SlotFrame slotFrame = (SlotFrame) existing;
                slotFrame.active = false;
                callback.invoke(slotFrame, key);
                return Unit.INSTANCE;
            }
            case 8 -> {
                Function1 callback = (Function1) this.primary;
                LayoutElement element = (LayoutElement) this.secondary;
                Flag flag = (Flag) this.tertiary;
                // MEASUREMENT is one static instance shared by every call, so the callback fills
                // it in place and this branch reads the values it left there.
                Measurement measurement = LayoutElement.MEASUREMENT;
                callback.invoke(measurement);
                boolean samePolicy = LayoutUtils.equal(element.measurePolicy, measurement.measurePolicy);
                boolean rtlChanged = element.layoutRtl != measurement.rtl;
                MeasuredShape shape = measurement.measurePolicy.measure(measurement.constraints, measurement.widthArg, measurement.heightArg);
                measurement.placeable = shape;
                Rect2 bounds = shape.bounds();
                boolean sameBounds = LayoutUtils.equal(element.lastBounds, bounds);
                boolean boundsChanged = !sameBounds;
                // flag.value reports only a change of bounds; a changed policy or direction on its
                // own leaves it false.
                flag.value = boundsChanged;
                if (!samePolicy || rtlChanged || !sameBounds) {
                    element.measurePolicy = measurement.measurePolicy;
                    element.layoutRtl = measurement.rtl;
                    MeasuredShape placed = measurement.placeable;
                    Rect2 fallback = Rect2.EMPTY;
                    // A missing placeable and null bounds both fall back to Rect2.EMPTY, which is
                    // also kept as displayBounds when there are no placed bounds.
                    Rect2 newBounds = placed == null ? fallback : placed.bounds();
                    if (newBounds == null) {
                        newBounds = fallback;
                    }
                    element.lastBounds = newBounds;
                    MeasuredShape placedAgain = measurement.placeable;
                    Rect2 placedBounds = placedAgain == null ? null : placedAgain.bounds();
                    if (placedBounds != null) {
                        RectData rectData = GeometryUtils.toRectData(placedBounds);
                        fallback = new Rect2(rectData.left, rectData.top, rectData.right, rectData.bottom);
                    }
                    element.displayBounds = fallback;
                    // A relayout is requested only for an element measured before, and only when
                    // the direction changed or the policy changed while laid out right-to-left;
                    // because measured is set just after, the first measurement never requests
                    // one.
                    if (element.measured && (rtlChanged || (element.layoutRtl && !samePolicy))) {
                        element.owner.requestRelayout();
                    }
                }
                element.measured = true;
                return Unit.INSTANCE;
            }
            case 9 -> {
                Anchor anchor = (Anchor) this.primary;
                Measurer measurer = (Measurer) this.secondary;
                ItemSource itemSource = (ItemSource) this.tertiary;
                if (anchor != null) {
                    // Shifting by the gap between the anchor's position and the current offset
                    // brings the anchor to that offset before items are searched.
                    measurer.shift(measurer.positionOf(anchor) - measurer.offset);
                }
                List list = Search.find(measurer, null, measurer.offset, null);
                Item item = (Item) Lists.firstOrNull(list);
                // The key of the first item found at the offset, or null when nothing is found,
                // decides how the source is filtered.
                Integer key = item != null ? item.key : null;
                List filtered = itemSource.filter(key);
                // The first filtered item is replaced by one carrying key and that item's own
                // index.
                if (key != null && !filtered.isEmpty()) {
                    Item head = (Item) filtered.get(0);
                    List rest = Lists.drop(filtered, 1);
                    int index = head.index;
                    filtered = Lists.plus(ListFactory.single(new Item(index, null, key)), rest);
                }
                // The found items come first, followed by the filtered ones, with the source's
                // size hint attached.
                return new ListResult(Lists.plus(list, filtered), itemSource.sizeHint());
            }
            case 10 -> {
                SettingsRowsKt.copyToClipboard((String) this.primary, (ClipboardManager) this.secondary, (Scope2) this.tertiary);
                return Unit.INSTANCE;
            }
            case 11 -> {
                return SplitListScreensKt.confirmRemoveService((SplitCatalog.Entry) this.primary, (Function1) this.secondary, (lx0) this.tertiary);
            }
            case 12 -> {
                return SplitListScreensKt.confirmRemoveGroup((SettingsStore.DomainGroup) this.primary, (Function1) this.secondary, (lx0) this.tertiary);
            }
            default -> {
                // Detaches the listener from the view and removes the registration from the view's
                // registry.
                View view = (HostView) this.primary;
                AttachListener attachListener = (AttachListener) this.secondary;
                Registration registration = (Registration) this.tertiary;
                view.removeOnAttachStateChangeListener(attachListener);
                ViewTreeTools.registryOf(view).registrations.remove(registration);
                return Unit.INSTANCE;
            }
        }
    }
}
