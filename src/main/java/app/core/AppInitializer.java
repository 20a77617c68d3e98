/*
 * Sets up persistence at startup. Each module's DBFlow database is registered under a per-user
 * file name, then the key-value store and the annotation preferences are set up with a fastjson
 * parser and the current user id. initDatabases closes FlowManager first, so it can run again
 * after the uid changes and switch to that user's files. The crash handler calls resetDatabases
 * and then initUserDatabase to wipe the databases and configure them again.
 */
package app.core;

import android.content.Context;

import co.evterix.app.db.MyInfo;
import co.evterix.app.util.RxJavaPluginUtils;

import com.alibaba.fastjson.JSON;
import com.raizlabs.android.dbflow.config.AdvertGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.AvatarGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.BadgeGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.BaseGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.ChallengeGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.CrewGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FeedGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.MarathonGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.MiddlewareGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.RundomainGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.ShoeGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.TrainingGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.UserGeneratedDatabaseHolder;
import com.rallaria.aptpreferences.AptParser;
import com.rallaria.aptpreferences.AptPreferencesManager;

import advert.db.AdvertDatabase;
import app.avatar.db.AvatarDatabase;
import app.badge.db.BadgeDatabase;
import app.challenge.db.ChallengeDatabase;
import app.data.CacheDatabase;
import app.db.AppDatabase;
import app.db.MarathonDatabase;
import app.db.UserDatabase;
import app.util.KeyValueStore;
import app.crew.db.CrewDatabase;
import app.feed.db.FeedDatabase;
import middleware.database.MiddlewareDatabase;
import app.domain.db.SolnoLioDatabase;
import shoe.db.ShoeDatabase;
import training.database.TrainingDatabase;

/**
 * 此类介绍：后台启动初始化类
 */
public class AppInitializer {

    /**
     * Databases come first. The preferences are scoped to MyInfo's current uid as a string, so uid
     * 42 becomes "42"; MyInfo must already hold the right uid.
     */
    public static void init(Context context) {
        initDatabases(context);

        KeyValueStore.init(context);
        AptPreferencesManager.init(context, new AptParser() {
            @Override
            public Object deserialize(Class cls, String value) {
                // A value that fails to parse is reported and read back as null, so the caller
                // does not get an exception.
                try {
                    return JSON.parseObject(value, cls);
                } catch (Exception e) {
                    RxJavaPluginUtils.reportError(e);
                    return null;
                }
            }

            @Override
            public String serialize(Object object) {
                return JSON.toJSONString(object);
            }
        });
        AptPreferencesManager.setUserInfo(String.valueOf(MyInfo.getInstance().getUid()));
    }


    public static void initDatabases(Context context) {
        // Closing first lets this method run again and replace the previous configuration.
        // openDatabasesOnInit(false) leaves each database unopened when FlowManager.init runs.
        FlowManager.close();
        FlowConfig.Builder builder = new FlowConfig.Builder(context).openDatabasesOnInit(false);
        // Thirteen registrations follow, each pairing a generated holder with its database class.
        registerDatabase(builder, MarathonGeneratedDatabaseHolder.class, MarathonDatabase.class);
        registerDatabase(builder, ShoeGeneratedDatabaseHolder.class, ShoeDatabase.class);
        registerDatabase(builder, BaseGeneratedDatabaseHolder.class, AppDatabase.class);
        registerDatabase(builder, BadgeGeneratedDatabaseHolder.class, BadgeDatabase.class);
        registerDatabase(builder, UserGeneratedDatabaseHolder.class, UserDatabase.class);
        registerDatabase(builder, TrainingGeneratedDatabaseHolder.class, TrainingDatabase.class);
        registerDatabase(builder, CrewGeneratedDatabaseHolder.class, CrewDatabase.class);
        registerDatabase(builder, ChallengeGeneratedDatabaseHolder.class, ChallengeDatabase.class);
        registerDatabase(builder, AdvertGeneratedDatabaseHolder.class, AdvertDatabase.class);
        registerDatabase(builder, MiddlewareGeneratedDatabaseHolder.class, MiddlewareDatabase.class);
        registerDatabase(builder, RundomainGeneratedDatabaseHolder.class, SolnoLioDatabase.class);
        registerDatabase(builder, AvatarGeneratedDatabaseHolder.class, AvatarDatabase.class);
        registerDatabase(builder, FeedGeneratedDatabaseHolder.class, FeedDatabase.class);

        FlowManager.init(builder.build());
    }


    /**
     * Every database class must extend AppDatabase. The uid goes into the extension name, so uid
     * 42 gives files ending in 42.db, and each user gets separate files.
     */
    public static void registerDatabase(FlowConfig.Builder builder, Class<? extends DatabaseHolder> holderClass,
                                         Class<? extends AppDatabase> databaseClass) {
        builder.addDatabaseHolder(holderClass);
        builder.addDatabaseConfig(new DatabaseConfig.Builder(databaseClass)
                .extensionName(MyInfo.getInstance().getUid() + ".db")
                .build());
    }

    /**
     * Configures against the application context and reads the current uid again.
     */
    public static void initUserDatabase(){
        initDatabases(RunnerApplication.getAppContext());
    }

    /**
     * Resets DBFlow and drops the cache database; DBFlow stays unconfigured until initDatabases
     * runs again.
     */
    public static void resetDatabases(){
        FlowManager.reset();
        CacheDatabase.dropAll();
    }
}
