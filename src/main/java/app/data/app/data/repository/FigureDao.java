package app.data.repository;

import androidx.lifecycle.LiveData;

import com.velrifen.ropes.data.models.valleno.Figure;

import java.util.List;

/**
 * Data access for geo_figures_table; the count methods leave out creative figures.
 */
public interface FigureDao {
    /**
     * The list is refreshed whenever the table changes.
     */
    LiveData<List<Figure>> observeFiguresForLevel(int level);

    List<Figure> getFiguresForLevel(int level);

    void delete(Figure figure);

    long insert(Figure figure);

    void update(Figure figure);

    void deleteAll();

    int getFigureCount();

    int getCompletedCount();

    int getTotalCount();

    int getBestScore(int level);

    int getScoreOf(int level);

}
