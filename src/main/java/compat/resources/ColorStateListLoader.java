/*
 * Resolves a colour state list for a context in up to three steps: a lookup in a shared cache
 * keyed by resources and theme and guarded by ResourcesCompatCache.cacheLock, then inflating the
 * resource's XML itself, then asking the framework. Lists inflated here are stored back into that
 * cache. Drawables are handed straight to DrawableManager.
 */
package compat.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import content.ContextSupport;

import res.ColorStateListInflater;
import res.ResourcesCompatCache;

import java.util.WeakHashMap;

import widget.DrawableManager;

@SuppressLint({"RestrictedAPI"})
public final class ColorStateListLoader {

    // The cache lock is held only for the lookup and for the insert, not while inflating, so the
    // XML parse runs outside it.
    public static ColorStateList loadColorStateList(Context context, int resId) {
        ColorStateList colorStateList;
        Object lock = ContextSupport.lock;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ThreadLocal<TypedValue> threadLocal = ResourcesCompatCache.tempTypedValue;
        // The same key object is used both to find and to store the per-id SparseArray, so each
        // resources and theme pair gets its own set of entries.
        ResourcesCompatCache.ResourcesThemeKey resourcesThemeKey = new ResourcesCompatCache.ResourcesThemeKey(resources, theme);
        synchronized (ResourcesCompatCache.cacheLock) {
            WeakHashMap<ResourcesCompatCache.ResourcesThemeKey, SparseArray<ResourcesCompatCache.CachedColorStateList>> weakHashMap = ResourcesCompatCache.colorStateCaches;
            SparseArray<ResourcesCompatCache.CachedColorStateList> sparseArray = weakHashMap.get(resourcesThemeKey);
            if (sparseArray == null || sparseArray.size() <= 0) {
                colorStateList = null;
            } else {
                colorStateList = null;
                ResourcesCompatCache.CachedColorStateList cachedColorStateList = sparseArray.get(resId);
                if (cachedColorStateList != null) {
                    // A cached entry is only reused for the same configuration and theme
                    if (cachedColorStateList.configuration.equals(resources.getConfiguration()) && ((theme == null && cachedColorStateList.themeHash == 0) || (theme != null && cachedColorStateList.themeHash == theme.hashCode()))) {
                        colorStateList = cachedColorStateList.value;
                    } else {
                        // Removing the stale entry leaves colorStateList null, so the id is loaded
                        // again below and the new result appended; for example, after rotation the
                        // stored configuration no longer equals the current one.
                        sparseArray.remove(resId);
                    }
                }
            }
        }
        if (colorStateList == null) {
            ThreadLocal<TypedValue> typedValueHolder = ResourcesCompatCache.tempTypedValue;
            // The TypedValue is reused per thread and created on first use; getValue fills it in
            // afresh on each call.
            TypedValue typedValue = typedValueHolder.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                typedValueHolder.set(typedValue);
            }
            // resolveRefs true follows references, so an id that points at another resource
            // reports the type of the final value.
            resources.getValue(resId, typedValue, true);
            int type = typedValue.type;
            // Types 28 to 31 are plain color ints, which are not inflated from XML
            if (!(type >= 28 && type <= 31)) {
                XmlResourceParser xml = resources.getXml(resId);
                try {
                    colorStateList = ColorStateListInflater.inflate(resources, xml, theme);
                } catch (Exception e) {
                    // On any parse failure colorStateList stays null, and the framework branches
                    // below supply the value instead.
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                } finally {
                    // finally closes the parser whether inflation succeeded or threw.
                    xml.close();
                }
            }
            // A colour int, or XML that failed to parse, goes to one of the framework branches
            // below and is fetched from resources again on every call.
            if (colorStateList != null) {
                synchronized (ResourcesCompatCache.cacheLock) {
                    WeakHashMap<ResourcesCompatCache.ResourcesThemeKey, SparseArray<ResourcesCompatCache.CachedColorStateList>> cacheMap = ResourcesCompatCache.colorStateCaches;
                    SparseArray<ResourcesCompatCache.CachedColorStateList> cacheEntries = cacheMap.get(resourcesThemeKey);
                    if (cacheEntries == null) {
                        cacheEntries = new SparseArray<>();
                        cacheMap.put(resourcesThemeKey, cacheEntries);
                    }
                    // Stores the configuration of the key's resources, the same Resources object
                    // read above, together with the theme, for the checks on later lookups.
                    cacheEntries.append(resId, new ResourcesCompatCache.CachedColorStateList(colorStateList, resourcesThemeKey.resources.getConfiguration(), theme));
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                // From API 23 a theme can be passed; the older call below resolves without one.
                colorStateList = ResourcesCompatCache.ColorStateListFactory.getColorStateList(resources, resId, theme);
            } else {
                colorStateList = resources.getColorStateList(resId);
            }
        }
        return colorStateList;
    }

    // Delegates wholly to the DrawableManager singleton; this class does no caching for drawables.
    public static Drawable loadDrawable(Context context, int resId) {
        return DrawableManager.get().getDrawable(context, resId);
    }
}
