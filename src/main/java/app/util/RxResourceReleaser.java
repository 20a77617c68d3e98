/*
 * Releases Rx subscriptions held in an object's fields, using reflection. A lazily created shared
 * instance inspects the object's class for declared fields whose type is Unsubscribable or
 * RxViewModel. It then calls unsubscribe or unsubscribeAll on the non-null values of those fields.
 * Every error, including a null obj, is printed and swallowed.
 */
package app.util;

import co.evterix.app.viewmodel.RxViewModel;

import app.base.Unsubscribable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RxResourceReleaser {

    public static RxResourceReleaser instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized RxResourceReleaser getInstance(){
        if(instance==null){
            instance=new RxResourceReleaser();
        }

        return  instance;
    }

    public Map<Class,List<Field>> classFieldCache;

    public RxResourceReleaser(){
        classFieldCache=new ConcurrentHashMap<>();
    }

    /**
     * 通过反射回收对象中rx相关的资源
     */
    public void releaseSubscriptions(Object obj){
        long nTime=System.nanoTime();

        try {
            Class clz=obj.getClass();

            List<Field> fields;
            if(classFieldCache.containsKey(clz)){
                fields=classFieldCache.get(clz);

            }else{
                fields=new ArrayList<>();
                // getDeclaredFields covers only the class itself, so fields declared in
                // superclasses are not released.
                Field[] declaredFields=clz.getDeclaredFields();

                for (Field field:declaredFields){

                    // Matching is by declared field type, so a field declared as Object is skipped
                    // even when it holds an Unsubscribable.
                    if(Unsubscribable.class.isAssignableFrom(field.getType())){

                        fields.add(field);

                    }else if(RxViewModel.class.isAssignableFrom(field.getType())){
                        fields.add(field);

                    }
                }

            }

            // Any failure ends the whole pass, so fields after the failing one are left
            // unreleased.
            for(Field field : fields){
                // setAccessible lets private fields be read.
                field.setAccessible(true);
                if (field.get(obj) == null) continue;
                // The runtime value decides which release call is made.
                if (field.get(obj) instanceof Unsubscribable) {
                    ((Unsubscribable) field.get(obj)).unsubscribe();
                } else if (field.get(obj) instanceof RxViewModel) {
                    ((RxViewModel) field.get(obj)).unsubscribeAll();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        long current = System.nanoTime();
        long nano = Math.abs(current - nTime);
        String tool = "nanoTime = " + nano;
    }
}
