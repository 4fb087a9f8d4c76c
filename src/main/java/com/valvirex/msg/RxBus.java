/*
 * Implements an RxJava 1 publish/subscribe bus keyed by each Message2's what code. post and
 * postSticky push into one serialized PublishSubject, and postSticky also keeps the latest message
 * per code in a concurrent map. observe and subscribe first replay that stored message and then
 * pass on live ones. subscribe filters the live stream by binary search over a sorted code array.
 * Builder fixes logging, order checking, the default scheduler and the codes logged in short form.
 */
package com.valvirex.msg;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class RxBus {

  private static final String TAG = "Rxbus";
  private final Observer<Message2> subject;
  private final Observable<Message2> stream;
  private final Scheduler scheduler;
  private final int[] interests;
  private final Map<Integer, Message2> stickyEvents;
  private final boolean logEnabled;
  private final boolean validateOrder;

  private RxBus(@NonNull Scheduler scheduler, boolean logEnabled, boolean
      validateOrder, int[] interests) {
    this.scheduler = scheduler;
    this.logEnabled = logEnabled;
    this.validateOrder = validateOrder;
    this.interests = interests;
    // Serializing the subject lets post run from several threads at once; the buffered stream
    // queues messages for slow subscribers instead of signalling missing backpressure.
    this.subject = new SerializedSubject<>(PublishSubject.create());
    this.stream = ((Observable<Message2>) subject).onBackpressureBuffer();
    this.stickyEvents = new ConcurrentHashMap<>();

  }

  public void destroy() {
    // Later subscribers get no replay of messages stored before this call.
    stickyEvents.clear();
    stream.unsubscribeOn(scheduler);
    Log.i(TAG, "destroyed");
  }


  public void post(@NonNull Message2 msg) {
    logEvent("post", msg);
    // Reaches only subscribers already attached; nothing is kept for later ones.
    subject.onNext(msg);
  }

  public void postSticky(@NonNull Message2 msg) {
    logEvent("postSticky", msg);
    // Replaces any earlier sticky message with the same what, so only the latest per code is
    // replayed.
    stickyEvents.put(msg.getWhat(), msg);
    subject.onNext(msg);
  }

  public void removeSticky(Integer what) {
    Log.i(TAG, "removeSticky: " + what);
    stickyEvents.remove(what);
  }


  @NonNull
  public Observable<Message2> observe(@NonNull final Integer what) {
    // Emits the stored sticky message for the code, if any, then live messages of that code; no
    // scheduler is applied, so live ones arrive on the posting thread unless the caller adds
    // observeOn.
    Observable<Message2> obs = Observable.just(what)
        .map(i -> stickyEvents.get(i))
        .filter(next -> next != null)
        .concatWith(stream.filter(msg -> msg.getWhat() == what));
    if (logEnabled) {
      obs = obs.doOnNext(msg -> logDispatch(msg));
    }
    return obs;
  }

  @NonNull
  public Subscription subscribe(@NonNull Integer[] whats, @NonNull Action1<Message2> onNext) {
    return subscribeOn(whats, onNext, scheduler);
  }

  @NonNull
  public Subscription subscribeOn(@NonNull Integer[] whats, @NonNull Action1<Message2> onNext,
      @Nullable Scheduler scheduler) {
    if (validateOrder) {
      checkInterestsOrder(whats);
    }
    if (scheduler == null) {
      scheduler = this.scheduler;
    }
    // Replays stored messages for each requested code on a separate subscription that completes
    // after the replay; only the live subscription below is returned.
    Observable<Message2> stickyStream = Observable.from(whats)
        .observeOn(scheduler)
        .map(i -> stickyEvents.get(i))
        .filter(next -> next != null);
    subscribeAction(onNext, stickyStream);
    Observable<Message2> mainStream = stream
        .observeOn(scheduler)
        .filter(msg -> Arrays.binarySearch(whats, msg.getWhat()) >= 0);
    return subscribeAction(onNext, mainStream);
  }

  private Subscription subscribeAction(@NonNull Action1<Message2> onNext,
      Observable<Message2> observable) {
    if (logEnabled) {
      // The logging step runs before the caller's action for each message.
      return observable.doOnNext(withLogging(onNext))
          .subscribe(onNext);
    } else {
      return observable.subscribe(onNext);
    }
  }

  @NonNull
  private Action1<Message2> withLogging(@NonNull final Action1<Message2> onNext) {
    return next -> logDispatchTo(onNext, next);
  }

  private void checkInterestsOrder(Integer[] whats) {
    // Compares with a sorted copy, so {5, 1} throws while {1, 5} and duplicates such as {3, 3}
    // pass.
    Integer[] sortedWhats = Arrays.copyOf(whats, whats.length);
    Arrays.sort(sortedWhats);
    if (!Arrays.equals(sortedWhats, whats)) {
      throw new IllegalArgumentException("interests should be ordered");
    }
  }

  private void logDispatch(Message2 msg) {
    Log.d(TAG, String.format("dispatch event %s", describe(msg)));
  }

  private void logDispatchTo(@NonNull Action1<Message2> onNext, Message2 msg) {
    Log.d(TAG, String.format("dispatch event %s to %s", describe(msg), onNext));
  }

  public static class Builder {

    private Scheduler scheduler;

    private boolean validateOrder;

    private boolean logEnabled;

    /**
     * A TreeSet removes duplicates and sorts the codes, giving build the ascending int array that
     * describe searches.
     */
    private Set<Integer> interests = new TreeSet<>();

    public RxBus build() {
      Scheduler scheduler = this.scheduler;
      if (scheduler == null) {
        // Without an explicit scheduler, subscribers are served on Schedulers.newThread().
        scheduler = Schedulers.newThread();
      }
      List<Integer> list = new ArrayList<>(interests);
      int size = list.size();
      int[] interests = new int[size];
      for (int i = 0; i < size; i++) {
        interests[i] = list.get(i);
      }
      return new RxBus(scheduler, logEnabled, validateOrder, interests);
    }

    public Builder addInterest(int what) {
      interests.add(what);
      return this;
    }

    public Builder setScheduler(Scheduler scheduler) {
      this.scheduler = scheduler;
      return this;
    }

    public Builder setValidateOrder(boolean enabled) {
      this.validateOrder = enabled;
      return this;
    }

    public Builder setLogEnabled(boolean enabled) {
      this.logEnabled = enabled;
      return this;
    }
  }

  void logEvent(String name, Message2 msg) {
    Log.i(TAG, String.format("%s: %s", name, describe(msg)));
  }

  private String describe(Message2 msg) {
    // Codes registered through addInterest are logged in short form; with no interests, every
    // message prints in full.
    if (Arrays.binarySearch(interests, msg.getWhat()) >= 0) {
      return msg.toShortString();
    } else {
      return msg.toString();
    }
  }
}
