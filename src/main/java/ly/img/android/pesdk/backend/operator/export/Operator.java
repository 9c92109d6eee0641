package ly.img.android.pesdk.backend.operator.export;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.backend.operator.Priority;
import ly.img.android.pesdk.utils.BackgroundExecutor;
import ly.img.android.pesdk.utils.BackgroundExecutor.NamedTask;
import ly.img.android.render.backend.export.request.ExportRequest;
import ly.img.android.render.backend.export.request.BitmapAnswer;
import ly.img.android.render.backend.export.request.OperationResult;
import ly.img.android.render.backend.export.request.SourceAnswer;

public class Operator extends ArrayList<Operation> {
  private static final Class<? extends Enum> DEFAULT_PRIORITY_CLASS = Priority.class;
  private final String taskId;

  private Class<? extends Enum> priorityTableClass;

  private StateHandler stateHandler;
  private final boolean isPreviewOperator;

  public interface RenderResultListener {
    void onRenderResult(Operator operator, SourceAnswer answer);
  }

  public Operator(StateHandler stateHandler, boolean isPreviewOperator) {
    // Includes the identity hash so that each operator instance gets its own task name.
    taskId = new StringBuilder("Operator").append(System.identityHashCode(this)).toString();

    this.stateHandler = stateHandler;
    this.isPreviewOperator = isPreviewOperator;

    setPriorityTableClass(DEFAULT_PRIORITY_CLASS);
  }

  /**
   * Inject operations to this Operator<br>
   * <br>
   * Note: Injection order matter!
   * This kind injections are FIFO => first in first out
   *
   * @param operation The operation to inject.
   */
  public void bindOperation(Operation... operation) {
    for (Operation object : operation) {
      this.add(object);
    }
  }

  /**
   * @return First operation in the operator queue.
   */
  public Operation first() {
    // Throws an IndexOutOfBoundsException when no operation is bound.
    return get(0);
  }

  /**
   * Freezes the settings of the state handler.
   */
  void freezeSettings() {
    stateHandler.freeze();
  }

  <StateClass extends StateObservable> StateClass getState(Class<StateClass> stateClass) {
    return stateHandler.getStateModel(stateClass);
  }

  public StateHandler getStateHandler() {
    return stateHandler;
  }

  /**
   * @return Last operation in the operator queue.
   */
  public Operation last() {
    // Throws an IndexOutOfBoundsException when no operation is bound.
    return get(size() - 1);
  }

  /**
   * @return The operation before the given one in the queue, or null if there is none.
   */
  public Operation lower(Operation operation) {
    // indexOf uses Operation.equals, so an equal instance that is not bound still finds the bound
    // one's position; an unknown operation gives -2, so the result is null.
    int index = indexOf(operation) - 1;
    if (index >= 0) {
      return get(index);
    } else {
      return null;
    }
  }

  @Deprecated
  @Override
  public boolean remove(Object object) {
    return super.remove(object);
  }

  @Deprecated
  @Override
  public boolean removeAll(Collection<?> collection) {
    return super.removeAll(collection);
  }

  public void release() {

  }

  private class RenderTask extends NamedTask {
    private RenderResultListener listener;

    RenderTask(RenderResultListener listener) {
      super(taskId);
      this.listener = listener;
    }

    @Override
    public final void run() {
      // Runs on the background executor and always renders with preview off; the listener is
      // called on that worker thread.
      listener.onRenderResult(Operator.this, renderResultOnWorker(false));
    }
  }

  public void renderResult(RenderResultListener listener) {
    RenderTask renderTask = new RenderTask(listener);
    BackgroundExecutor.getInstance().addTask(renderTask);
  }

  SourceAnswer renderResultOnWorker(boolean preview) {
    ExportRequest request = new ExportRequest(isPreviewOperator);

    request.setPreview(preview);
    OperationResult result = last().runAndDelegate(this, request);
    // A null result from the chain is passed on to the listener as null.
    return result != null ? (BitmapAnswer) result : null;
  }

  public void setPriorityTableClass(Class<? extends Enum> priorityTableClass) {
    this.priorityTableClass = priorityTableClass;

    // Re-adds each bound operation while iterating a copy of the list; add() removes the element
    // and appends it again, so the original order is kept.
    for (Operation operation : new ArrayList<Operation>(this)) {
      bindOperation(operation);
    }
  }

  /**
   * Unfreezes the settings of the state handler.
   */
  void unfreezeSettings() {
    stateHandler.unfreeze();
  }

  /**
   * This method will add a new operation to the operator by class.<br>
   * An equal operation that is already bound is replaced.
   *
   * @param operationClass The operation class that should be added.
   * @return Returns true if the operation could be instantiated and added, else false
   */
  @Deprecated
  protected boolean add(Class<? extends Operation> operationClass) {
    Operation operation = null;
    try {
      // newInstance needs an accessible no-argument constructor; if instantiation fails, the
      // method returns false.
      operation = operationClass.newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    if (operation != null) {
      return add(operation);
    }
    return false;
  }

  /**
   * insert more operations to this operator.<br>
   * Note: Injection order matters!
   * This kind injections are FIFO => first in first out
   *
   * @param operationClasses The operation classes that should be added.
   */
  public void bindOperation(Class<? extends Operation>... operationClasses) {
    for (Class<? extends Operation> object : operationClasses) {
      this.add(object);
    }
  }

  /**
   * This method will add a new operation to the operator by class name.<br>
   * An equal operation that is already bound is replaced.
   *
   * @param className The operation name with full package path as String that should be added.
   * @return Returns true if the operation could be instantiated and added, else false
   */
  @Deprecated
  protected boolean add(String className) {
    Operation operation = null;
    try {
      // The class is loaded and initialized with Operation's class loader. A class that is not
      // found is only logged, but a class that does not extend Operation throws.
      Object op = Class.forName(className, true, Operation.class.getClassLoader()).newInstance();
      if (op instanceof Operation) {
        operation = (Operation) op;
      } else {
        throw new RuntimeException("Operation: \"" + className + "\" do not extend ly.img.android.pesdk.backend.operator.export");
      }
    } catch (ClassNotFoundException e) {
      Log.i("PESDK", "Info: \"" + className + "\" not Found");
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InstantiationException e) {
      e.printStackTrace();
    }
    if (operation != null) {
      return add(operation);
    }
    return false;
  }

  /**
   * insert more operations to this operator.<br>
   * Note: Injection order matter!
   * This kind injections are FIFO => first in first out
   *
   * @param classNames The operation names with full package path as String that should be added.
   */
  public void bindOperation(String... classNames) {
    for (String object : classNames) {
      this.add(object);
    }
  }

  @Deprecated
  @Override
  public boolean add(Operation operation) {
    // Removes an equal operation first so that each identifier appears only once; a re-added
    // operation moves to the end of the queue.
    super.remove(operation);
    return super.add(operation);
  }

  @Deprecated
  @Override
  public boolean addAll(Collection<? extends Operation> collection) {
    return super.addAll(collection);
  }
}
