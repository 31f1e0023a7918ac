/*
 * Packs eleven unrelated small jobs into one Callback. The kind field picks the job, and target is
 * cast to the type that job needs, so a kind paired with the wrong target fails with a
 * ClassCastException. The jobs map a detector's mode to an index, join a worker thread, build a
 * YOLO predictor from its config, run an operation or nested callback, and derive a share provider
 * authority. The rest nudge a background worker, read a state table entry, check a lifecycle
 * state, or open SQLite databases. Anything thrown, checked or not, leaves invoke unchanged
 * through sneakyThrow.
 */
package app.detector;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.callback.Callback;
import app.collections.EmptyCollection;
import app.db.DatabaseFactory;
import app.errors.UnmatchedBranchException;
import app.lifecycle.State;
import app.lifecycle.StateHolder;
import app.ops.OperationRunner;
import app.ref.ValueHolder;
import app.share.ShareContext;
import app.sqlite.DatabaseOpenHelper;
import app.sqlite.OpenHelperConfig;
import app.state.StateTable;
import app.store.DataStoreHolder;
import app.support.Operation;
import app.util.HashUtil;
import app.work.WorkOutcome;
import app.worker.ThreadOwner;
import app.yolo.Classifier;
import app.yolo.ObbDetector;
import app.yolo.PoseEstimator;
import app.yolo.Predictor;
import app.yolo.PredictorConfig;
import app.yolo.Segmenter;

import com.ultralytics.yolo.ObjectDetector;

import dev.sytetia.workmanager.BackgroundWorker;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatedTask implements Callback {
   /**
    * Selects the branch in invoke: values 0 to 9 have their own case, and every other value falls
    * through to the database helper branch.
    */
   public final int kind;
   /**
    * Object the chosen branch works on; the type it must have depends on kind.
    */
   public final Object target;

   public DelegatedTask(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      try {
         switch (this.kind) {
            case 0: {
               int index;
               // Maps the mode's ordinal 0 to 3 onto the same number, returned boxed; a mode with
               // any other ordinal throws UnmatchedBranchException.
               switch (((DetectorBase) this.target).currentMode().ordinal()) {
                  case 0:
                     index = 0;
                     break;
                  case 1:
                     index = 1;
                     break;
                  case 2:
                     index = 2;
                     break;
                  case 3:
                     index = 3;
                     break;
                  default:
                     throw new UnmatchedBranchException();
               }
               return index;
            }
            case 1: {
               // Blocks the caller until the owner's thread ends, and returns at once when there
               // is no thread. An InterruptedException from join escapes unwrapped through the
               // catch below.
               Thread thread = ((ThreadOwner) this.target).thread;
               if (thread != null) {
                  thread.join();
               }
               return Unit.INSTANCE;
            }
            case 2: {
               PredictorConfig config = (PredictorConfig) this.target;
               org.tensorflow.lite.a_2 options;
               // If building the options fails, the error is logged and the predictor is still
               // built, with null options.
               try {
                  options = new org.tensorflow.lite.a_2();
                  // Field a receives the processor count, so an eight-core device gives 8; the log
                  // line below reports this as the thread count.
                  options.a = Runtime.getRuntime().availableProcessors();
                  options.d = Boolean.TRUE;
                  Log.d("YOLO", "Interpreter options: threads=" + Runtime.getRuntime().availableProcessors() + ", FP16 enabled");
               } catch (Exception e) {
                  Log.e("YOLO", "Error creating interpreter options: " + e.getMessage());
                  options = null;
               }

               EmptyCollection labels = EmptyCollection.INSTANCE;
               Predictor predictor;
               // Task ordinals 0 to 4 each pick a predictor type, all sharing one empty label
               // collection. The segmenter takes config.options where the others take config.size.
               switch (config.task.ordinal()) {
                  case 0:
                     predictor = new ObjectDetector(config.a_3, config.modelPath, labels, config.enabled, config.size, options);
                     break;
                  case 1:
                     predictor = new Classifier(config.a_3, config.modelPath, labels, config.enabled, config.size, options);
                     break;
                  case 2:
                     predictor = new Segmenter(config.a_3, config.modelPath, labels, config.enabled, options, config.options);
                     break;
                  case 3:
                     predictor = new ObbDetector(config.a_3, config.modelPath, labels, config.enabled, config.size, options, 48);
                     break;
                  case 4:
                     predictor = new PoseEstimator(config.a_3, config.modelPath, labels, config.enabled, config.size, options);
                     break;
                  default:
                     throw new UnmatchedBranchException();
               }
               return predictor;
            }
            case 3:
               OperationRunner.run((Operation) this.target);
               return Unit.INSTANCE;
            case 4:
               ((Callback) this.target).invoke();
               return Unit.INSTANCE;
            // Builds a provider authority from the package name, so package a.b yields
            // a.b.flutter.share_provider.
            case 5: {
               ShareContext share = (ShareContext) this.target;
               Context context = (Activity) share.activity;
               // Falls back to the plain context when no activity is attached.
               return HashUtil.concat((context == null ? (Context) share.context : context).getPackageName(), ".flutter.share_provider");
            }
            case 6: {
               BackgroundWorker worker = (BackgroundWorker) this.target;
               // Calls BackgroundWorker.e only while worker.b() is false; otherwise nothing
               // happens.
               if (!worker.b()) {
                  BackgroundWorker.e(worker, new WorkOutcome(), 0, 4);
               }
               return Unit.INSTANCE;
            }
            case 7:
               return ((StateTable) ((DataStoreHolder) this.target).table).lookup(34);
            case 8: {
               State state = ((StateHolder) this.target).state;
               // True when the state is not active or has finished, so only an active, unfinished
               // state gives false.
               return !state.isActive() || state.isFinished();
            }
            case 9:
               // ":memory:" is SQLite's name for a database held only in memory and never written
               // to a file.
               return ((DatabaseFactory) this.target).open(":memory:");
            default: {
               OpenHelperConfig config = (OpenHelperConfig) this.target;
               String name = config.name;
               SQLiteOpenHelper helper;
               // Only a named database with useNoBackupDirectory set is placed under the no-backup
               // files directory, as an absolute path. Otherwise the name goes to the helper
               // unchanged, including a null name.
               if (name != null && config.useNoBackupDirectory) {
                  Context context = config.context;
                  Intrinsics.checkNotNullParameter(context, "context");
                  File noBackupFilesDir = context.getNoBackupFilesDir();
                  Intrinsics.checkNotNullExpressionValue(noBackupFilesDir, "getNoBackupFilesDir(...)");
                  File file = new File(noBackupFilesDir, name);
                  helper = new DatabaseOpenHelper(config.context, file.getAbsolutePath(), new ValueHolder(24), config.callback, config.allowDataLoss);
               } else {
                  helper = new DatabaseOpenHelper(config.context, config.name, new ValueHolder(24), config.callback, config.allowDataLoss);
               }

               // Write-ahead logging is set on the new helper before it is returned to anyone.
               helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
               return helper;
            }
         }
      } catch (Throwable thrown) {
         // Rethrows the original throwable, not a wrapper, so callers see exactly what the branch
         // threw.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions (e.g. from Thread.join) without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so this throws checked types without a throws clause.
      // It never returns; its return type only lets callers write throw before the call.
      throw (T) thrown;
   }
}
