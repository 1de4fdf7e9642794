/*
 * Builds an ObjectBox store builder from a hand-coded schema of seven entities. getModel
 * serializes the schema into bytes through ModelBuilder: it sets the last entity, index and
 * relation markers, then one buildEntity method per entity declares the entity's id, its last
 * property id and each property's type and flags, and closes the entity with entityDone. builder()
 * passes those bytes to BoxStoreBuilder and registers the generated info instance of the same
 * seven entities.
 */
package com.obnerex.community;

import com.obnerex.community.activity.BackgroundTimer_;
import com.obnerex.community.ailtn.Session_;
import com.obnerex.community.navigation.NativeNavigation_;
import com.obnerex.community.playground.PlaygroundEula_;
import com.obnerex.community.playground.ValidCommunity_;
import com.obnerex.community.sessionrefresh.BackgroundSessionRefresh_;
import com.obnerex.community.supercharger.CachedFile_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {
  /**
   * The builder is returned without being built, so a caller can still configure it before opening
   * the store.
   */
  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(PlaygroundEula_.__INSTANCE);
    builder.entity(ValidCommunity_.__INSTANCE);
    builder.entity(BackgroundTimer_.__INSTANCE);
    builder.entity(CachedFile_.__INSTANCE);
    builder.entity(NativeNavigation_.__INSTANCE);
    builder.entity(BackgroundSessionRefresh_.__INSTANCE);
    builder.entity(Session_.__INSTANCE);
    return builder;
  }

  /**
   * Every buildEntity call must come after the three last-id markers and before build(), because
   * each one appends to the same ModelBuilder.
   */
  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // Entity id 9 together with its long value matches BackgroundTimer's entity id, which is the
    // highest entity id in the model.
    modelBuilder.lastEntityId(9, 1384035184533283450L);
    // Index id 2 and its long value match the index on BackgroundTimer.name; CachedFile.url uses
    // index 1.
    modelBuilder.lastIndexId(2, 8695845165764462574L);
    // Zeros are set here because none of the seven entities declares a relation.
    modelBuilder.lastRelationId(0, 0L);
    buildEntityPlaygroundEula(modelBuilder);
    buildEntityValidCommunity(modelBuilder);
    buildEntityBackgroundTimer(modelBuilder);
    buildEntityCachedFile(modelBuilder);
    buildEntityNativeNavigation(modelBuilder);
    buildEntityBackgroundSessionRefresh(modelBuilder);
    buildEntitySession(modelBuilder);
    return modelBuilder.build();
  }

  private static void buildEntityPlaygroundEula(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PlaygroundEula");
    // lastPropertyId 3, with its long value, repeats the id of the id property, which is the
    // highest property id in this entity.
    entityBuilder.id(6, 7505223152002369590L).lastPropertyId(3, 1386870968082722582L);
    // NOT_NULL appears on the Int, Bool and Long value properties, while String and ByteVector
    // properties carry no flag.
    entityBuilder.property("version", PropertyType.Int).id(1, 3373390642523890480L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.property("hasAccepted", PropertyType.Bool).id(2, 2775478141159149357L).flags(PropertyFlags.NOT_NULL);
    // The ID flag marks this Long property as the entity's key.
    entityBuilder.property("id", PropertyType.Long).id(3, 1386870968082722582L).flags(PropertyFlags.ID);
    entityBuilder.entityDone();
  }

  private static void buildEntityValidCommunity(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ValidCommunity");
    entityBuilder.id(4, 6581963354529906157L).lastPropertyId(4, 744089832137383923L);
    // These String properties carry no NOT_NULL flag, so the schema allows them to be null.
    entityBuilder.property("communityUrl", PropertyType.String).id(1, 4518878011645831603L);
    entityBuilder.property("loginUrl", PropertyType.String).id(2, 2288148596408701514L);
    entityBuilder.property("name", PropertyType.String).id(3, 3526857822468062423L);
    entityBuilder.property("id", PropertyType.Long).id(4, 744089832137383923L).flags(PropertyFlags.ID);
    entityBuilder.entityDone();
  }

  private static void buildEntityBackgroundTimer(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BackgroundTimer");
    entityBuilder.id(9, 1384035184533283450L).lastPropertyId(3, 8171466484617609427L);
    // INDEX_HASH indexes this string by a hash of its value, and indexId ties it to index 2
    // declared in getModel.
    entityBuilder.property("name", PropertyType.String).id(1, 7951234207501887911L).flags(PropertyFlags.INDEX_HASH).indexId(2, 8695845165764462574L);
    entityBuilder.property("stopTimeMs", PropertyType.Long).id(2, 901717814673369197L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.property("id", PropertyType.Long).id(3, 8171466484617609427L).flags(PropertyFlags.ID);
    entityBuilder.entityDone();
  }

  private static void buildEntityCachedFile(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CachedFile");
    entityBuilder.id(1, 7758405777918547199L).lastPropertyId(10, 3701611786061049703L);
    // This is the second hashed string index, with index id 1.
    entityBuilder.property("url", PropertyType.String).id(2, 5846387401161287394L).flags(PropertyFlags.INDEX_HASH).indexId(1, 1010433737912833528L);
    // ByteVector stores the file contents as a byte array.
    entityBuilder.property("file", PropertyType.ByteVector).id(3, 952767316138699232L);
    entityBuilder.property("mimetype", PropertyType.String).id(4, 913064538859262246L);
    entityBuilder.property("encoding", PropertyType.String).id(5, 1720016455690644167L);
    // Properties are identified by their ids, not by the order they are declared in: statusCode is
    // 7, keep (10) comes before createdTime (9), and lastPropertyId 10 is the highest of these.
    entityBuilder.property("statusCode", PropertyType.Int).id(7, 7729283971464644742L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.property("reasonPhrase", PropertyType.String).id(8, 8591560934878215178L);
    entityBuilder.property("keep", PropertyType.Bool).id(10, 3701611786061049703L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.property("createdTime", PropertyType.Long).id(9, 8906737683365444909L).flags(PropertyFlags.NOT_NULL);
    // Unlike most other entities, the id property here has property id 1, not the highest one.
    entityBuilder.property("id", PropertyType.Long).id(1, 1121437240337677354L).flags(PropertyFlags.ID);
    entityBuilder.entityDone();
  }

  private static void buildEntityNativeNavigation(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NativeNavigation");
    entityBuilder.id(7, 8380560130575018675L).lastPropertyId(4, 2816267721417183355L);
    // Property ids 3 and 4 are used, and lastPropertyId 4 matches the id property.
    entityBuilder.property("payloadJson", PropertyType.String).id(3, 1839687983556017946L);
    entityBuilder.property("id", PropertyType.Long).id(4, 2816267721417183355L).flags(PropertyFlags.ID);
    entityBuilder.entityDone();
  }

  private static void buildEntityBackgroundSessionRefresh(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BackgroundSessionRefresh");
    entityBuilder.id(8, 948139221768142017L).lastPropertyId(2, 8193107508113294562L);
    // backgroundTimeMs is the only data property, and it is NOT_NULL.
    entityBuilder.property("backgroundTimeMs", PropertyType.Long).id(1, 5541428371830649124L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.property("id", PropertyType.Long).id(2, 8193107508113294562L).flags(PropertyFlags.ID);
    entityBuilder.entityDone();
  }

  private static void buildEntitySession(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Session");
    entityBuilder.id(2, 6052260699238473008L).lastPropertyId(6, 268100872508197361L);
    entityBuilder.property("sessionId", PropertyType.String).id(2, 673490712165494152L);
    // Both timestamps are NOT_NULL Longs, while sessionId may be null.
    entityBuilder.property("startTimeMs", PropertyType.Long).id(5, 8494507800624458851L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.property("endTimeMs", PropertyType.Long).id(6, 268100872508197361L).flags(PropertyFlags.NOT_NULL);
    entityBuilder.property("id", PropertyType.Long).id(1, 7563933560087732868L).flags(PropertyFlags.ID);
    // entityDone closes this entity, so the next modelBuilder.entity call can begin a new one.
    entityBuilder.entityDone();
  }
}
