package ly.img.android.pesdk.backend.model.state.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import ly.img.android.Feature;
import ly.img.android.IMGLYProduct;
import ly.img.android.pesdk.ui.activity.StateHandlerProvider;

/**
 * The state of one editor: it holds one model of each state and settings class, created on first
 * use (settings are taken from the editor's SettingsList), and dispatches the events the models
 * trigger to every object bound to it.
 */
public class StateHandler implements SettingsContainer {

    /**
     * Told of every event the handler dispatches.
     */
    public interface Listener {
        void onEvent(@NonNull String event, boolean isInitial);
    }

    /**
     * No StateHandler could be found for a context.
     */
    public static class StateHandlerNotFoundException extends RuntimeException {
        public StateHandlerNotFoundException(String message) {
            super(message);
        }
    }

    @NonNull
    private final Context context;
    @NonNull
    private final IMGLYProduct product;
    @NonNull
    private final SettingsList settingsList;
    @NonNull
    private final String id = UUID.randomUUID().toString();

    private final Map<Class<?>, StateObservable<?>> stateModels = new ConcurrentHashMap<>();
    private final Object modelLock = new Object();
    private final ImglyEventDispatcher eventDispatcher;
    private final EventListenerRegistry listenerRegistry = new EventListenerRegistry();
    private volatile int freezeCount = 0;

    public StateHandler(@NonNull Context context, @NonNull IMGLYProduct product,
        @NonNull SettingsList settingsList) {
        this.context = context;
        this.product = product;
        this.settingsList = settingsList;
        this.eventDispatcher = new ImglyEventDispatcher(this);
    }

    /*
     * Lookup
     **********************************************************************************************/

    /**
     * The StateHandler of the editor a context belongs to: the first context in its wrapper chain
     * that provides one.
     */
    @NonNull
    public static StateHandler findInContext(@Nullable Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof StateHandlerProvider) {
                StateHandler stateHandler = ((StateHandlerProvider) current).getStateHandler();
                if (stateHandler != null) {
                    return stateHandler;
                }
            }
            if (current instanceof ContextWrapper) {
                Context base = ((ContextWrapper) current).getBaseContext();
                if (base == current) {
                    break;
                }
                current = base;
            } else {
                break;
            }
        }
        throw new StateHandlerNotFoundException("No StateHandler found in context " + context);
    }

    /**
     * The StateHandler of the editor a view's context belongs to.
     */
    @NonNull
    public static StateHandler findInViewContext(@Nullable Context context) {
        return findInContext(context);
    }

    @NonNull
    public static StateHandler j(@Nullable Context context) {
        return findInContext(context);
    }

    /**
     * The class a state is kept under: an implementation of an abstract state (such as
     * PhotoEditorSaveSettings for SaveSettings) is kept under the abstract state, so both find
     * the same model.
     */
    @NonNull
    public static Class<?> getStateObservableClass(@NonNull Class<?> clazz) {
        Class<?> key = clazz;
        Class<?> superClass = key.getSuperclass();
        while (superClass != null
            && Modifier.isAbstract(superClass.getModifiers())
            && !isFrameworkClass(superClass)) {
            key = superClass;
            superClass = key.getSuperclass();
        }
        return key;
    }

    /**
     * The class a state is made of for a product: the class itself when it can be made, else
     * the product's implementation of it, named "PhotoEditor..." for the photo editor and
     * "VideoEditor..." for the video editor in the same package.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> Class<? extends T> getStateObservableImpl(@NonNull IMGLYProduct product,
        @NonNull Class<T> clazz) {
        if (!Modifier.isAbstract(clazz.getModifiers())) {
            return clazz;
        }
        String prefix = product == IMGLYProduct.VESDK ? "VideoEditor" : "PhotoEditor";
        String packageName = clazz.getPackage() != null ? clazz.getPackage().getName() : "";
        String name = (packageName.isEmpty() ? "" : packageName + ".") + prefix + clazz.getSimpleName();
        try {
            Class<?> impl = Class.forName(name, true, clazz.getClassLoader());
            if (clazz.isAssignableFrom(impl)) {
                return (Class<? extends T>) impl;
            }
        } catch (ClassNotFoundException e) {
            // Falls through to the error below.
        }
        throw new IllegalArgumentException(String.format(Locale.ROOT,
            "No implementation of %s for %s", clazz.getName(), product));
    }

    private static boolean isFrameworkClass(@NonNull Class<?> clazz) {
        Package pkg = clazz.getPackage();
        return clazz == Object.class
            || (pkg != null && pkg.getName().equals(StateHandler.class.getPackage().getName()));
    }

    /*
     * State models
     **********************************************************************************************/

    /**
     * The model of the state class, created and attached on first use.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public <StateClass extends StateObservable<?>> StateClass getStateModel(@NonNull Class<StateClass> clazz) {
        Class<?> key = getStateObservableClass(clazz);
        StateObservable<?> model = stateModels.get(key);
        if (model == null) {
            synchronized (modelLock) {
                model = stateModels.get(key);
                if (model == null) {
                    if (Settings.class.isAssignableFrom(clazz)) {
                        model = settingsList.getOrCreateState(clazz);
                    } else {
                        model = newInstance(getStateObservableImpl(product, clazz));
                    }
                    stateModels.put(key, model);
                    model.attachHandler(this);
                }
            }
        }
        return (StateClass) model;
    }

    @NonNull
    public <StateClass extends StateObservable<?>> StateClass getStateModel(@NonNull KClass<StateClass> kClass) {
        return getStateModel(JvmClassMappingKt.getJavaClass(kClass));
    }

    @NonNull
    public <StateClass extends StateObservable<?>> StateClass obtainState(@NonNull Class<StateClass> clazz) {
        return getStateModel(clazz);
    }

    @NonNull
    public <StateClass extends StateObservable<?>> StateClass getState(@NonNull Class<StateClass> clazz) {
        return getStateModel(clazz);
    }

    @NonNull
    public <StateClass extends StateObservable<?>> StateClass getStateObservable(@NonNull Class<StateClass> clazz) {
        return getStateModel(clazz);
    }

    @NonNull
    public <StateClass extends StateObservable<?>> StateClass o(@NonNull Class<StateClass> clazz) {
        return getStateModel(clazz);
    }

    @NonNull
    public <StateClass extends StateObservable<?>> StateClass c(@NonNull Class<StateClass> clazz) {
        return getStateModel(clazz);
    }

    @NonNull
    public <StateClass extends StateObservable<?>> StateClass k(@NonNull Class<StateClass> clazz) {
        return getStateModel(clazz);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public StateObservable<?> getStateObservable(@NonNull KClass<?> kClass) {
        return getStateModel((Class<StateObservable<?>>) JvmClassMappingKt.getJavaClass(kClass));
    }

    /**
     * The model of the class with the given name, if that class is a base; null if there is no
     * such class.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends StateObservable<?>> T getStateModelByName(@NonNull Class<T> base, @NonNull String className) {
        try {
            Class<?> clazz = Class.forName(className);
            if (!base.isAssignableFrom(clazz)) {
                return null;
            }
            return (T) getStateModel((Class<StateObservable<?>>) clazz);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @NonNull
    @Override
    public <StateClass extends Settings<?>> StateClass getSettings(@NonNull Class<StateClass> clazz) {
        return getStateModel(clazz);
    }

    @Override
    public void resetSettings(@NonNull Class<? extends Settings<?>> clazz) {
        StateObservable<?> model = stateModels.get(getStateObservableClass(clazz));
        if (model instanceof Settings) {
            ((Settings<?>) model).onReverted();
        }
    }

    /**
     * Makes a new settings model (a layer, for example) with the given constructor arguments,
     * attached to this handler but not kept as the model of its class.
     */
    @NonNull
    public <T extends Settings<?>> T createSettingsModel(@NonNull Class<T> clazz, Object... args) {
        T model = newInstance(clazz, args);
        model.attachHandler(this);
        return model;
    }

    /**
     * Binds a model's events to this handler.
     */
    public void registerStateModel(@NonNull StateObservable<?> stateObservable) {
        eventDispatcher.register(stateObservable);
    }

    public void unregisterStateModel(@NonNull StateObservable<?> stateObservable) {
        eventDispatcher.unregister(stateObservable);
        stateModels.values().remove(stateObservable);
    }

    /**
     * A copy of the current settings, as a SettingsList of their own.
     */
    @NonNull
    public SettingsList copySettingsList() {
        HashMap<Object, Object> copies = new HashMap<>();
        for (Map.Entry<Class<?>, StateObservable<?>> entry : stateModels.entrySet()) {
            if (entry.getValue() instanceof Settings) {
                copies.put(entry.getKey(), ((Settings<?>) entry.getValue()).copy());
            }
        }
        return new SettingsList(product, copies);
    }

    /*
     * Events
     **********************************************************************************************/

    /**
     * Dispatches an event of a model to every bound object and listener; dropped while frozen.
     */
    public void propagateEvent(@NonNull String event, boolean isSameSettings) {
        if (freezeCount > 0) {
            return;
        }
        eventDispatcher.triggerEventCall(event, isSameSettings);
        listenerRegistry.notifyListeners(event, isSameSettings);
    }

    /**
     * Binds the object's event methods to this handler.
     */
    public void registerBindings(@NonNull Object object) {
        eventDispatcher.register(object);
    }

    public void unregisterBindings(@NonNull Object object) {
        eventDispatcher.unregister(object);
    }

    public void register(@NonNull Object object) {
        registerBindings(object);
    }

    public void unregister(@NonNull Object object) {
        unregisterBindings(object);
    }

    public void attachHandler(@NonNull Object object) {
        registerBindings(object);
    }

    public void detachHandler(@NonNull Object object) {
        unregisterBindings(object);
    }

    /**
     * A Listener is told of every event; any other object gets its event methods bound.
     */
    public void addListener(@NonNull Object listener) {
        if (listener instanceof Listener) {
            listenerRegistry.register((Listener) listener, new String[0]);
        } else {
            registerBindings(listener);
        }
    }

    public void removeListener(@NonNull Object listener) {
        if (listener instanceof Listener) {
            listenerRegistry.unregister((Listener) listener);
        } else {
            unregisterBindings(listener);
        }
    }

    /**
     * Stops event dispatch until unfreeze is called as often as freeze was.
     */
    public synchronized void freeze() {
        freezeCount++;
    }

    public synchronized void unfreeze() {
        if (freezeCount > 0) {
            freezeCount--;
        }
    }

    /**
     * Whether the handler dispatches events, i.e. is not frozen.
     */
    public boolean isActive() {
        return freezeCount == 0;
    }

    /*
     * Properties
     **********************************************************************************************/

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public IMGLYProduct getProduct() {
        return product;
    }

    @Override
    public boolean hasFeature(@NonNull Feature feature) {
        return product.hasFeature(feature);
    }

    /**
     * The id of this handler.
     */
    @NonNull
    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the current settings, as a SettingsList.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        copySettingsList().writeToParcel(dest, flags);
    }

    /*
     * Helpers
     **********************************************************************************************/

    @SuppressWarnings("unchecked")
    @NonNull
    private static <T> T newInstance(@NonNull Class<? extends T> clazz, Object... args) {
        try {
            for (Constructor<?> constructor : clazz.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length != args.length) {
                    continue;
                }
                boolean fits = true;
                for (int i = 0; i < types.length && fits; i++) {
                    fits = args[i] == null ? !types[i].isPrimitive() : box(types[i]).isInstance(args[i]);
                }
                if (fits) {
                    return (T) constructor.newInstance(args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't create " + clazz.getName(), e);
        }
        throw new RuntimeException("No constructor of " + clazz.getName() + " takes " + args.length + " arguments");
    }

    @NonNull
    private static Class<?> box(@NonNull Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
