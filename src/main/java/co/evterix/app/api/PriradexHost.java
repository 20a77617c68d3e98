/*
 * Tags a type at runtime with one of a fixed set of backend base URLs, so code reading the
 * annotation through reflection can learn which server that type talks to. Each Host constant
 * carries its own base URL string, exposed both as a public final field and through getHost.
 */
package co.evterix.app.api;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps the tag visible to reflection, and the target limits it to type
 * declarations such as classes and interfaces.
 */
@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PriradexHost {

    // Has no default, so every use must name a Host explicitly.
    Host value();

    // Constant names are used as they stand and are independent of their URLs; for example,
    // crew_muilt maps to a host spelled with a hyphen, not an underscore.
    enum Host {

        api("http://api.fitapp.example"),
        advert("http://advert.api.fitapp.example"),
        crew("http://crew.api.fitapp.example"),
        media("http://media.api.fitapp.example"),
        search("http://search.api.fitapp.example"),
        abtest("http://abtest.api.fitapp.example"),
        pycrew("http://pycrew.api.fitapp.example"),
        training("http://training.api.fitapp.example"),
        equipment("http://equipment.api.fitapp.example"),
        u("http://u.api.fitapp.example"),
        crewapp("http://crewapp.api.fitapp.example"),
        crew_muilt("http://crew-muilt.api.fitapp.example"),
        wallet("http://wallet.api.fitapp.example"),
        /**
         * This host lacks the api segment that most entries have, as do ec, bodyscale, article and
         * open, so a base URL cannot be built from the constant name.
         */
        payment("http://payment.fitapp.example"),
        wear("http://wear.api.fitapp.example"),
        post("http://post.api.fitapp.example"),
        rd("http://rd.api.fitapp.example"),
        marathon("http://marathon.api.fitapp.example"),
        ec("http://ec.fitapp.example"),
        trip("http://trip.api.fitapp.example"),
        follow("http://follow.api.fitapp.example"),
        recommend("http://recommend.api.fitapp.example"),
        point("http://point.api.fitapp.example"),
        topic("http://topic.api.fitapp.example"),
        racelive("http://racelive.api.fitapp.example"),
        mission("http://mission.api.fitapp.example"),
        points("http://points.api.fitapp.example"),
        im("http://im.api.fitapp.example"),
        // Challenge
        challenge("http://challenge.api.fitapp.example"),
        bet("http://bet.api.fitapp.example"),
        //高德
        restapi("http://restapi.amap.com"),
        upyun("http://linked-runner-upyun.fitapp.example"),
        /**
         * Carries a path after the domain, so code that appends paths must not assume this base
         * ends at the host.
         */
        upyun_warmup("http://linked-runner-upyun.fitapp.example/warmup"),
        treasure("http://treasure.api.fitapp.example"),
        tiny("http://tiny.api.fitapp.example"),
        misc("http://misc.api.fitapp.example"),
        track("http://track.api.fitapp.example"),
        bodyscale("http://bodyscale.fitapp.example"),
        topickol("http://topickol.api.fitapp.example"),
        article("http://article.fitapp.example"),
        jiran("http://open-fitness.api.fitapp.example"),//吉然数据
        rundata("http://rundata.api.fitapp.example"),
        open("http://open.fitapp.example"),
        member("http://member.api.fitapp.example"),
        groupphoto("http://h5-activity.api.fitapp.example"),
        openAuth("http://open-oauth.api.fitapp.example");
        public final String host;
        Host(String host) {
            this.host = host;
        }

        public String getHost() {
            return host;
        }
    }
}
