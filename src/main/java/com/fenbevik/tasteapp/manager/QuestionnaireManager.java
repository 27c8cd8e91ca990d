package com.fenbevik.tasteapp.manager;

import com.fenbevik.tasteapp.model.Questionnaire;
import com.fenbevik.tasteapp.model.db.QuestionnaireDb;
import com.fenbevik.tasteapp.model.db.dao.QuestionnaireDao;

/**
 * The user's stored preference answers (a single row).
 */
public class QuestionnaireManager {
    private QuestionnaireDao questionnaireDao = new QuestionnaireDao();

    /**
     * Null while the questionnaire was never saved.
     */
    public Questionnaire getQuestionnaire() {
        QuestionnaireDb questionnaireDb = questionnaireDao.getQuestionnaireDb();
        return (questionnaireDb == null) ? null : questionnaireDao.transformDbToModel(questionnaireDb);
    }

    public void save(Questionnaire questionnaire) {
        questionnaireDao.transformModelToDb(questionnaire).save();
    }
}
