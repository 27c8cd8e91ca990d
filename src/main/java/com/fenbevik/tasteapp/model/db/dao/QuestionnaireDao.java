/*
 * Keeps a single questionnaire row and converts it to and from the app model, storing the weekday
 * and weekend tag lists as JSON text.
 */
package com.fenbevik.tasteapp.model.db.dao;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.fenbevik.tasteapp.model.Questionnaire;
import com.fenbevik.tasteapp.model.db.QuestionnaireDb;

import java.util.ArrayList;

public class QuestionnaireDao
        extends AbstractDao<QuestionnaireDb, Questionnaire> {
    /**
     * Own Gson instance used for the tag lists.
     */
    Gson gson = new Gson();

    public QuestionnaireDb getQuestionnaireDb() {
        // Returns the first questionnaire row, or null when the table is empty.
        return new Select().from(QuestionnaireDb.class).executeSingle();
    }


    @Override
    public Questionnaire transformDbToModel(QuestionnaireDb input) {
        Questionnaire questionnaire = new Questionnaire();
        questionnaire.setHowHealthy(input.getHowHealthy());
        questionnaire.setKidsAtHome(input.getKidsAtHome());
        questionnaire.setName(input.getName());
        questionnaire.setTimeSpendCooking(input.getTimeSpendCooking());
        // Tag lists decode to raw ArrayLists holding Gson's default element types.
        questionnaire.setWeekdayTags(gson.fromJson(input.getWeekdayTags(), ArrayList.class));
        questionnaire.setWeekendTags(gson.fromJson(input.getWeekendTags(), ArrayList.class));

        return questionnaire;
    }


    @Override
    public QuestionnaireDb transformModelToDb(Questionnaire input) {
        // Reloading the existing row means saving the result updates it rather than adding a
        // second questionnaire; the row is not saved here.
        QuestionnaireDb questionnaireDb = getQuestionnaireDb();
        if (questionnaireDb == null) {
            questionnaireDb = new QuestionnaireDb();

        }

        questionnaireDb.setHowHealthy(input.getHowHealthy());
        questionnaireDb.setKidsAtHome(input.getKidsAtHome());
        questionnaireDb.setName(input.getName());
        questionnaireDb.setTimeSpendCooking(input.getTimeSpendCooking());
        questionnaireDb.setWeekdayTags(gson.toJson(input.getWeekdayTags()));
        questionnaireDb.setWeekendTags(gson.toJson(input.getWeekendTags()));

        return questionnaireDb;
    }
}
