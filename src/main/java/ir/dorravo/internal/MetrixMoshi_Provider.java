/*
 * Builds the MoshiHolder returned by get and caches it in a static field. Factories are added to
 * one Moshi builder in a fixed order: the double factory, the AdapterHolder factory, an adapter
 * made from DateAdapter's annotated methods, and the LinkedHashMap factory. Each @ToJson and
 * @FromJson method of DateAdapter is checked against the accepted signatures and against methods
 * already collected. A bad signature, a clash, or no annotated method at all makes get throw
 * IllegalArgumentException, and in that case nothing is cached.
 */
package ir.dorravo.internal;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.ToJson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

import common.AdapterHolder;
import jsonutil.Util;
import kotlin.jvm.internal.Intrinsics;

public final class MetrixMoshi_Provider {

    public static final MetrixMoshi_Provider INSTANCE = new MetrixMoshi_Provider();
    /**
     * Null until the first get call finishes building; after that, every call returns this same
     * holder.
     */
    private static MoshiHolder instance = null;

    private MetrixMoshi_Provider() {
    }

    public MoshiHolder get() {
        // The build runs only on the first call; later calls skip straight to returning the cached
        // holder.
        if (instance == null) {
            Moshi.Builder builder = new Moshi.Builder();
            // Builder factories are tried in the order they are added, and before Moshi's built-in
            // adapters. Double requests therefore reach this factory before any later one.
            builder.add(new DoubleAdapterFactory());
            builder.add(AdapterHolder.factory);
            DateAdapter dateAdapter = new DateAdapter();
            ArrayList toAdapters = new ArrayList<>();
            ArrayList fromAdapters = new ArrayList<>();
            // Collects the @ToJson and @FromJson methods of the date adapter and its superclasses.
            for (Class cls = dateAdapter.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
                for (Method method : cls.getDeclaredMethods()) {
                    // A method may carry both annotations; in that case it goes through both the
                    // @ToJson check here and the @FromJson check below.
                    boolean annotationPresent = method.isAnnotationPresent(ToJson.class);
                    // Methods declared void report the primitive void.class as their generic
                    // return type, so the return-type tests compare against it.
                    Class<Void> voidType = void.class;
                    if (annotationPresent) {
                        // Needed so that non-public annotated methods can be invoked later through
                        // reflection.
                        method.setAccessible(true);
                        Type returnType = method.getGenericReturnType();
                        Type[] parameterTypes = method.getGenericParameterTypes();
                        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                        int length = parameterTypes.length;
                        com.squareup.moshi.d_2 adapterMethod;
                        toJsonMethod: {
                            // First accepted form: a JsonWriter, then the value, then only
                            // JsonAdapter parameters, with a void return. For example, void
                            // toJson(JsonWriter w, Date d) has two parameters, so the loop starts
                            // at i = 2, stops at once and takes this form.
                            if (length >= 2 && parameterTypes[0] == JsonWriter.class && returnType == voidType) {
                                int count = parameterTypes.length;
                                int i = 2;
                                while (true) {
                                    if (i >= count) {
                                        Set qualifiers = Util.annotationSet(parameterAnnotations[1]);
                                        Type type = parameterTypes[1];
                                        // For the writer form, the value type and its qualifier
                                        // annotations come from the second parameter.
                                        adapterMethod = new com.squareup.moshi.b_2(type, qualifiers, dateAdapter, method,
                                                parameterTypes.length, 2, true, 0);
                                        break toJsonMethod;
                                    }
                                    Type type = parameterTypes[i];
                                    // A parameter after the value that is not a parameterized
                                    // JsonAdapter ends the loop. Control then falls to the
                                    // one-argument check, which throws because the method has more
                                    // than one parameter.
                                    if (!(type instanceof ParameterizedType)
                                            || ((ParameterizedType) type).getRawType() != JsonAdapter.class) {
                                        break;
                                    }
                                    i++;
                                }
                            }
                            // Second accepted form: exactly one parameter and a non-void return.
                            // For example, String toJson(Date value) gives the value type Date and
                            // the return type String.
                            if (parameterTypes.length != 1 || returnType == voidType) {
                                throw new IllegalArgumentException("Unexpected signature for " + method
                                        + ".\n@ToJson method signatures may have one of the following structures:\n    <any access modifier> void toJson(JsonWriter writer, T value) throws <any>;\n    <any access modifier> void toJson(JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R toJson(T value) throws <any>;\n");
                            }
                            Set returnQualifiers = Util.annotationSet(method.getAnnotations());
                            Set qualifiers = Util.annotationSet(parameterAnnotations[0]);
                            boolean nullable = false;
                            for (Annotation annotation : parameterAnnotations[0]) {
                                // Any annotation whose simple name is Nullable counts, whatever
                                // its package, so different libraries' Nullable annotations are
                                // all accepted.
                                if (annotation.annotationType().getSimpleName().equals("Nullable")) {
                                    nullable = true;
                                    break;
                                }
                            }
                            adapterMethod = new com.squareup.moshi.c_2(parameterTypes[0], qualifiers, dateAdapter, method,
                                    parameterTypes.length, nullable, parameterTypes, returnType, qualifiers,
                                    returnQualifiers, 0);
                        }
                        // A non-null result means an earlier collected @ToJson method clashes with
                        // this one, and the message names both methods.
                        com.squareup.moshi.d_2 conflict = com.squareup.moshi.e_2.b(toAdapters, adapterMethod.a, adapterMethod.b);
                        if (conflict != null) {
                            throw new IllegalArgumentException(
                                    "Conflicting @ToJson methods:\n    " + conflict.d + "\n    " + adapterMethod.d);
                        }
                        toAdapters.add(adapterMethod);
                    }
                    if (method.isAnnotationPresent(FromJson.class)) {
                        method.setAccessible(true);
                        Type returnType = method.getGenericReturnType();
                        Set returnQualifiers = Util.annotationSet(method.getAnnotations());
                        Type[] parameterTypes = method.getGenericParameterTypes();
                        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                        com.squareup.moshi.d_2 adapterMethod;
                        fromJsonMethod: {
                            // First accepted @FromJson form: a JsonReader, then only JsonAdapter
                            // parameters, with a non-void return. For example, Date
                            // fromJson(JsonReader r) has one parameter, so the loop starts at i =
                            // 1, stops at once and takes this form.
                            if (parameterTypes.length >= 1 && parameterTypes[0] == JsonReader.class
                                    && returnType != voidType) {
                                int count = parameterTypes.length;
                                int i = 1;
                                while (true) {
                                    if (i >= count) {
                                        // In the reader form, the produced type and its qualifiers
                                        // come from the method's return type and its annotations,
                                        // not from a parameter.
                                        adapterMethod = new com.squareup.moshi.b_2(returnType, returnQualifiers,
                                                dateAdapter, method, parameterTypes.length, 1, true, 1);
                                        break fromJsonMethod;
                                    }
                                    Type type = parameterTypes[i];
                                    if (!(type instanceof ParameterizedType)
                                            || ((ParameterizedType) type).getRawType() != JsonAdapter.class) {
                                        break;
                                    }
                                    i++;
                                }
                            }
                            // Second accepted form: one value parameter and a non-void return. For
                            // example, Date fromJson(String value) converts an already decoded
                            // String into a Date.
                            if (parameterTypes.length != 1 || returnType == voidType) {
                                throw new IllegalArgumentException("Unexpected signature for " + method
                                        + ".\n@FromJson method signatures may have one of the following structures:\n    <any access modifier> R fromJson(JsonReader jsonReader) throws <any>;\n    <any access modifier> R fromJson(JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n    <any access modifier> R fromJson(T value) throws <any>;\n");
                            }
                            Set qualifiers = Util.annotationSet(parameterAnnotations[0]);
                            boolean nullable = false;
                            for (Annotation annotation : parameterAnnotations[0]) {
                                if (annotation.annotationType().getSimpleName().equals("Nullable")) {
                                    nullable = true;
                                    break;
                                }
                            }
                            adapterMethod = new com.squareup.moshi.c_2(returnType, returnQualifiers, dateAdapter, method,
                                    parameterTypes.length, nullable, parameterTypes, returnType, qualifiers,
                                    returnQualifiers, 1);
                        }
                        // The same clash check as for @ToJson, but run against the list of
                        // @FromJson methods only, so a @ToJson and a @FromJson method for one type
                        // can coexist.
                        com.squareup.moshi.d_2 conflict = com.squareup.moshi.e_2.b(fromAdapters, adapterMethod.a, adapterMethod.b);
                        if (conflict != null) {
                            throw new IllegalArgumentException(
                                    "Conflicting @FromJson methods:\n    " + conflict.d + "\n    " + adapterMethod.d);
                        }
                        fromAdapters.add(adapterMethod);
                    }
                }
            }
            // Throws only when neither annotation was found on DateAdapter or any of its
            // superclasses below Object.
            if (toAdapters.isEmpty() && fromAdapters.isEmpty()) {
                throw new IllegalArgumentException("Expected at least one @ToJson or @FromJson method on ".concat(
                    dateAdapter.getClass().getName())
                );
            }
            builder.add(new com.squareup.moshi.e_2(toAdapters, fromAdapters));
            // Added last among the custom factories, so a LinkedHashMap request reaches it only if
            // no earlier factory handled it.
            builder.add(LinkedHashMapJsonAdapter.getFactory());
            Moshi moshi = new Moshi(builder);
            // The holder is assigned to the cache only after the whole build succeeds, so a failed
            // build leaves instance null and the next call tries again.
            MoshiHolder holder = new MoshiHolder();
            holder.moshi = moshi;
            instance = holder;
        }
        MoshiHolder holder = instance;
        // Every path that reaches this line has assigned instance, so this throw is a guard and is
        // not expected to run.
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        return holder;
    }
}
