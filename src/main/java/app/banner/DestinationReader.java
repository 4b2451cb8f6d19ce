/*
 * Turns each destination object in the stream into several entities and appends them to lists on
 * the session. readDestination buffers the object as a JSONObject and deserialises it with Moshi
 * into a DestinationApiRepresentation. That representation and the sequence are mapped into one
 * Destination model, from which a destination entity, its URLs and the optional exploration, top
 * display and criteria entities are derived. Optional results are added only when non-null, and
 * each session list is created on first use. parseItem does all the work, so the per-field and
 * commit hooks are empty.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import app.data.model.Destination;
import app.teldelor.mapping.CriteriaMapperImpl;
import app.teldelor.mapping.DestinationInformationMapper;
import app.teldelor.mapping.DestinationMapper;
import app.teldelor.mapping.ExplorationDefinitionMapperImpl;
import app.teldelor.mapping.TopDisplayMapperImpl;
import app.search.section.converter.LorlazaMessageDomainMapper;
import app.search.section.converter.LorlazaMessageDomainMapperImpl;
import app.search.section.converter.ExplorationDefinitionEntityMapper;
import app.search.section.converter.ExplorationDefinitionEntityMapperImpl;
import app.search.section.converter.DestinationUrlListMapper;
import app.search.section.converter.DestinationUrlListMapperImpl;
import app.search.section.converter.Destination2EntityMapper;
import app.search.section.converter.Destination2EntityMapperImpl;
import app.search.section.converter.TopDisplayEntityMapper;
import app.search.section.converter.TopDisplayEntityMapperImpl;
import app.search.suggestion.model.CriteriaEntity;
import app.search.suggestion.model.DestinationUrl;
import app.search.suggestion.model.ExplorationDefinitionEntity;
import app.search.suggestion.model.TopDisplayEntity;

import com.pelnono.network.apirepresentation.DestinationApiRepresentation;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import e.a.d.a.sync.pagination.ContextPageParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DestinationReader extends ContextPageParser {

    /**
     * Cleared at the start of each readDestination and set to the entity hash at the end, so it
     * stays null if reading or mapping throws partway.
     */
    public String lastDestinationName;
    /**
     * Maps the API representation plus the sequence into the Destination model; it is assembled
     * from nested mappers in the constructor.
     */
    public final DestinationMapper jsonParser;
    public final Destination2EntityMapper destinationMapper;
    public final DestinationUrlListMapper listMapper;
    public final ExplorationDefinitionEntityMapper optionalMapper;
    public final TopDisplayEntityMapper iconMapper;
    /**
     * In readDestination this mapper produces the CriteriaEntity.
     */
    public final LorlazaMessageDomainMapper linkMapper;

    public DestinationReader(Context context, BookIndex bookIndex, kotlin.jvm.internal.DefaultConstructorMarker args) {
        super(context, bookIndex);
        // Exploration definitions are mapped with the top display and criteria mappers, and that
        // mapper feeds the destination-information mapper used by jsonParser.
        ExplorationDefinitionMapperImpl explorationDefinitionMapper
                = new ExplorationDefinitionMapperImpl(
                new TopDisplayMapperImpl(),
                new CriteriaMapperImpl()
        );
        DestinationInformationMapper destinationInformationMapper = new DestinationInformationMapper(
                explorationDefinitionMapper
        );

        this.jsonParser = new DestinationMapper(destinationInformationMapper);
        this.destinationMapper = new Destination2EntityMapperImpl();
        this.listMapper = new DestinationUrlListMapperImpl();
        this.optionalMapper = new ExplorationDefinitionEntityMapperImpl();
        this.iconMapper = new TopDisplayEntityMapperImpl();
        this.linkMapper = new LorlazaMessageDomainMapperImpl();
    }

    @Override
    public void parseItem(JsonReader reader) throws IOException, JSONException {
        // Depth is raised before reading; readDestination consumes the whole object itself, so
        // parseField never receives its keys.
        this.depth++;
        this.readDestination(reader, this.sequence);
    }

    public String readDestination(JsonReader reader, long sequence) throws IOException, JSONException {
        this.sequence = sequence;
        this.lastDestinationName = null;

        // The object is read in full into a JSONObject and serialised back to a string, which is
        // the form Moshi parses here.
        JSONObject json = new JsonValueReader().readObject(reader);
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<DestinationApiRepresentation> adapter = moshi.adapter(DestinationApiRepresentation.class);
        DestinationApiRepresentation destinationAPIRepresentation = adapter.fromJson(json.toString());

        kotlin.Pair<DestinationApiRepresentation, Long> pair = new kotlin.Pair<>(destinationAPIRepresentation, this.sequence);
        Destination destinationModel = this.jsonParser.apply(pair);
        // The destination entity and every entity below are derived from the same Destination
        // model.
        app.search.suggestion.model.DestinationEntity destinationEntity = this.destinationMapper.apply(destinationModel);
        List<? extends DestinationUrl> linkEntity = this.listMapper.apply(destinationModel);
        ExplorationDefinitionEntity optionalEntity = this.optionalMapper.apply(destinationModel);
        TopDisplayEntity iconEntity = this.iconMapper.apply(destinationModel);
        CriteriaEntity criteriaEntity = this.linkMapper.apply(destinationModel);

        // The destination entity is always appended; the other entities depend on their mapper
        // returning a non-null value.
        BookIndex destinationIndex = this.session;
        if (destinationIndex.destinations == null) {
            destinationIndex.destinations = new ArrayList<>();
        }
        destinationIndex.destinations.add(destinationEntity);
        if (optionalEntity != null) {
            BookIndex index = this.session;
            if (index.explorationDefinitions == null) {
                index.explorationDefinitions = new ArrayList<>();
            }
            index.explorationDefinitions.add(optionalEntity);
        }
        if (iconEntity != null) {
            BookIndex index = this.session;
            if (index.topDisplays == null) {
                index.topDisplays = new ArrayList<>();
            }
            index.topDisplays.add(iconEntity);
        }
        if (criteriaEntity != null) {
            BookIndex index = this.session;
            if (index.criteria == null) {
                index.criteria = new ArrayList<>();
            }
            index.criteria.add(criteriaEntity);
        }
        // URLs are appended in order; a null list adds nothing, and an empty list leaves
        // destinationUrls uncreated.
        if (linkEntity != null) {
            Iterator<? extends DestinationUrl> it = linkEntity.iterator();
            while (it.hasNext()) {
                DestinationUrl destinationEntity2 = it.next();
                BookIndex index = this.session;
                if (index.destinationUrls == null) {
                    index.destinationUrls = new ArrayList<>();
                }
                index.destinationUrls.add(destinationEntity2);
            }
        }
        // Callers receive the hash of the mapped destination entity.
        this.lastDestinationName = destinationEntity.hash;
        return lastDestinationName;
    }

    @Override
    public void parseField(JsonReader reader, String s) {

    }

    @Override
    public void commitItem() {

    }

    @Override
    public void resetItem() {

    }
}
