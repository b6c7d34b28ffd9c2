/*
 * Builds the app's object graph and hands its parts to activities, fragments and the application.
 * One component holds memoized providers for five databases, their DAOs and four repositories,
 * plus unscoped providers for seventeen view model classes. The private constructor runs
 * initialize once, which wires every provider field in dependency order; no database or repository
 * object is created until its provider's get() is first called. Injecting the RopesApplication
 * installs a dispatching injector whose map sends each of 23 activity and fragment classes to a
 * factory that builds a small per-instance injector. Those injectors set the AndroidInjector on
 * their target; MainActivity and most fragment targets also receive a ViewModelFactory over the
 * shared view model map, and StartActivity receives the four repositories directly.
 */
package app.inject;

import app.data.local.BoardRepository;
import app.data.local.GeoCoordRepository;
import app.data.local.WelmemexRepository;
import app.data.local.SingleLineRepository;
import app.data.repository.FigureDao;
import app.data.repository.FigureRecordDao;
import app.data.repository.LevelDao;
import app.database.CompositeRepositoryFactory;
import app.database.DatabaseModule;
import app.database.VallenoAltDaoFactory;
import app.database.VallenoDaoFactory;
import app.database.VallenoDatabaseFactory;
import app.database.GeocoordDaoFactory;
import app.database.GeocoordDatabaseFactory;
import app.database.GeocoordRepositoryFactory;
import app.database.WelmemexAltDaoFactory;
import app.database.WelmemexDaoFactory;
import app.database.WelmemexDatabaseFactory;
import app.database.WelmemexRepositoryFactory;
import app.database.RopesDaoFactory;
import app.database.RopesDatabaseFactory;
import app.database.SingleLineDaoFactory;
import app.database.SingleLineDatabaseFactory;
import app.database.SingleLineRepositoryFactory;
import app.di.ViewModelFactory;
import app.geocoords.GeoCoordLevelFragment;
import app.geocoords.GeoCoordLevelFragmentInjector;
import app.geocoords.GeoCoordLevelViewModel;
import app.geocoords.GeoCoordLevelViewModelFactory;
import app.valleno.creative.FigureEditorFragment;
import app.valleno.creative.FigureEditorFragmentInjector;
import app.valleno.creative.FigureEditorViewModel;
import app.valleno.creative.FigureEditorViewModelFactory;
import app.valleno.figures.FiguresFragment;
import app.valleno.figures.FiguresFragmentInjector;
import app.valleno.figures.FiguresViewModel;
import app.valleno.figures.FiguresViewModelFactory;
import app.welmemex.adapter.CoordPlayingFieldViewModel;
import app.welmemex.adapter.CoordPlayingFieldViewModelFactory;
import app.welmemex.adapter.GeoCoordFragment;
import app.welmemex.dao.WelmemexDao;
import app.welmemex.dao.WelmemexLevelDao;
import app.welmemex.levels.FlowsLevelsFragment;
import app.welmemex.levels.FlowsLevelsFragmentInjector;
import app.welmemex.levels.FlowsLevelsViewModel;
import app.welmemex.levels.FlowsLevelsViewModelFactory;
import app.welmemex.ui.FlowsFragment;
import app.welmemex.ui.WelmemexFragmentInjector;
import app.welmemex.ui.FlowsViewModel;
import app.welmemex.ui.WelmemexViewModelFactory;
import app.settings.SettingsFragment;
import app.settings.SettingsFragmentInjector;
import app.settings.SettingsViewModel;
import app.settings.SettingsViewModelFactory;
import app.singleline.SingleLinePlayingFieldViewModel;
import app.singleline.SingleLinePlayingFieldViewModelFactory;
import app.singleline.SinglelineFragment;
import app.singleline.SinglelineFragmentInjector;
import app.ui.creative.CreativeModeFragment;
import app.ui.creative.CreativeModeFragmentInjector;
import app.ui.creative.CreativeModeViewModel;
import app.ui.creative.CreativeModeViewModelFactory;
import app.inject2.SingleLinesFragment;
import app.inject2.ViewModelInjector;
import app.inject2.SingleLinesViewModel;
import geocoords.dao.GeoCoordDao;
import viewmodel.di.AppViewModel;
import viewmodel.di.AppViewModelInjector;
import viewmodel.di.FlowViewModel;
import viewmodel.di.ViewModelFactory_Factory;
import ui.fragments.MainFiguresFragment;
import ui.play.PlayFragment;
import ui.play.PlayFragmentInjector;
import ui.play.PlayViewModel;
import ui.play.PlayViewModelFactory;
import singleline.dao.SingleLineDao;
import app.valleno.board.BoardFragment;
import app.valleno.board.BoardFragmentInjector;
import app.valleno.board.BoardViewModel;
import app.valleno.board.BoardViewModelFactory;
import geocoord.groups.CoordGroupFragment;
import app.coords.CoordsFragmentInjector;
import geocoord.groups.CoordGroupViewModel;
import app.coords.CoordsViewModelFactory;
import app.records.RecordsFragment;
import app.records.RecordsFragmentInjector;
import app.records.RecordsViewModel;
import app.records.RecordsViewModelFactory;
import ui.singleline.SingleLineGroupsFragment;
import app.rope.RopeFragmentInjector;
import ui.singleline.SingleLineGroupViewModel;
import app.rope.RopeViewModelFactory;
import app.main.MainActivityMembersInjector;
import app.main.MainViewModel;
import app.main.MainViewModelFactory;
import app.main.StartActivityInjector;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import androidx.lifecycle.ViewModel;
import com.velrifen.ropes.RopesApplication;
import com.velrifen.ropes.data.local.valleno.VallenoDatabase;
import com.velrifen.ropes.data.local.valleno.RopesDatabase;
import com.velrifen.ropes.data.local.geocoords.GeocoordDatabase;
import com.velrifen.ropes.data.local.welmemex.WelmemexDatabase;
import com.velrifen.ropes.data.local.singleline.SingleLineDatabase;
import com.velrifen.ropes.ui.MainActivity;
import com.velrifen.ropes.ui.StartActivity;
import com.velrifen.ropes.ui.screens.valleno.MainBoardActivity;
import com.velrifen.ropes.ui.screens.geocoords.MainCoordActivity;
import com.velrifen.ropes.ui.screens.welmemex.MainFlowsActivity;
import com.velrifen.ropes.ui.screens.singleline.MainSingleLineActivity;

import java.util.Collections;
import java.util.Map;

public final class AppComponents {
  /**
   * Each call returns a new builder, and each component it builds creates its own DatabaseModule
   * and its own memoized providers, so two components built this way do not share any DoubleCheck
   * provider.
   */
  public static AppComponent.Builder newBuilder() {
    return new ComponentFactoryImpl();
  }

  /**
   * Holds every provider as a field so that the injector map, the view model map and
   * StartActivity's injector all read the same provider objects. The fields fall into three
   * groups: memoized data-layer providers, providers of per-class injector factories, and unscoped
   * view model providers. Only initialize writes them, and it runs once from the constructor.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Data-layer providers. Each one is wrapped in DoubleCheck in initialize, so within one
     * component the first get() creates the object and every later get(), from any thread, returns
     * that same instance.
     */
    private Provider<FigureDao> vallenoAltDaoProvider;

    private Provider<VallenoDatabase> vallenoDatabaseProvider;

    private Provider<LevelDao> vallenoDaoProvider;

    private Provider<RopesDatabase> ropesDatabaseProvider;

    /**
     * Wraps the RopesApplication passed to the builder; each of the five database factories
     * receives this one provider.
     */
    private Provider<RopesApplication> applicationProvider;

    private Provider<FigureRecordDao> ropesDaoProvider;

    private Provider<BoardRepository> boardRepositoryProvider;

    private Provider<WelmemexDatabase> welmemexDatabaseProvider;

    private Provider<WelmemexDao> welmemexAltDaoProvider;

    private Provider<WelmemexLevelDao> welmemexLevelDaoProvider;

    private Provider<WelmemexRepository> welmemexRepositoryProvider;

    private Provider<SingleLineDatabase> singleLineDatabaseProvider;

    private Provider<SingleLineDao> singleLineDaoProvider;

    private Provider<SingleLineRepository> singleLineRepositoryProvider;

    private Provider<GeocoordDatabase> geocoordDatabaseProvider;

    private Provider<GeoCoordDao> geocoordDaoProvider;

    private Provider<GeoCoordRepository> geoCoordRepositoryProvider;

    /**
     * Injector factory providers. Each get() returns a new factory object, but the factories have
     * no fields of their own beyond the link to this component, so making one per lookup costs
     * only an allocation and carries no state between injections.
     */
    private Provider<MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

    private Provider<MainBoardActivitySubcomponent.Factory> mainBoardActivitySubcomponentFactoryProvider;

    private Provider<MainFlowsActivitySubcomponent.Factory> mainFlowsActivitySubcomponentFactoryProvider;

    private Provider<MainSingleLineActivitySubcomponent.Factory> mainSingleLineActivitySubcomponentFactoryProvider;

    private Provider<MainCoordActivitySubcomponent.Factory> mainCoordActivitySubcomponentFactoryProvider;

    private Provider<StartActivitySubcomponent.Factory> startActivitySubcomponentFactoryProvider;

    private Provider<MainFiguresFragmentSubcomponent.Factory> mainFiguresFragmentSubcomponentFactoryProvider;

    private Provider<BoardFragmentSubcomponent.Factory> boardFragmentSubcomponentFactoryProvider;

    private Provider<FiguresFragmentSubcomponent.Factory> figuresFragmentSubcomponentFactoryProvider;

    private Provider<PlayFragmentSubcomponent.Factory> playFragmentSubcomponentFactoryProvider;

    private Provider<FigureEditorFragmentSubcomponent.Factory> figureEditorFragmentSubcomponentFactoryProvider;

    private Provider<FlowsLevelsFragmentSubcomponent.Factory> flowsLevelsFragmentSubcomponentFactoryProvider;

    private Provider<WelmemexFragmentSubcomponent.Factory> welmemexFragmentSubcomponentFactoryProvider;

    private Provider<AppViewModelSubcomponent.Factory> appViewModelSubcomponentFactoryProvider;

    private Provider<CreativeModeFragmentSubcomponent.Factory> creativeModeFragmentSubcomponentFactoryProvider;

    private Provider<RecordsFragmentSubcomponent.Factory> recordsFragmentSubcomponentFactoryProvider;

    private Provider<RopeFragmentSubcomponent.Factory> ropeFragmentSubcomponentFactoryProvider;

    private Provider<SingleLinesFragmentSubcomponent.Factory> singleLinesFragmentSubcomponentFactoryProvider;

    private Provider<SinglelineFragmentSubcomponent.Factory> singlelineFragmentSubcomponentFactoryProvider;

    private Provider<CoordsFragmentSubcomponent.Factory> coordsFragmentSubcomponentFactoryProvider;

    private Provider<GeoCoordLevelFragmentSubcomponent.Factory> geoCoordLevelFragmentSubcomponentFactoryProvider;

    private Provider<GeoCoordFragmentSubcomponent.Factory> geoCoordFragmentSubcomponentFactoryProvider;

    private Provider<SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

    /**
     * View model providers are not wrapped in DoubleCheck, so each get() builds a new view model;
     * the repository providers they are given are the memoized ones, so every view model of one
     * component works against the same repository objects.
     */
    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<BoardViewModel> boardViewModelProvider;

    private Provider<FiguresViewModel> figuresViewModelProvider;

    private Provider<PlayViewModel> playViewModelProvider;

    private Provider<FigureEditorViewModel> figureEditorViewModelProvider;

    private Provider<FlowsLevelsViewModel> flowsLevelsViewModelProvider;

    private Provider<RecordsViewModel> recordsViewModelProvider;

    private Provider<FlowsViewModel> welmemexViewModelProvider;

    private Provider<FlowViewModel> flowViewModelProvider;

    private Provider<CreativeModeViewModel> creativeModeViewModelProvider;

    private Provider<SingleLineGroupViewModel> ropeViewModelProvider;

    private Provider<SingleLinesViewModel> singleLinesViewModelProvider;

    private Provider<SingleLinePlayingFieldViewModel> singleLinePlayingFieldViewModelProvider;

    private Provider<CoordGroupViewModel> coordsViewModelProvider;

    private Provider<GeoCoordLevelViewModel> geoCoordLevelViewModelProvider;

    private Provider<CoordPlayingFieldViewModel> coordPlayingFieldViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private final AppComponentImpl appComponentImpl = this;

    /**
     * Reached only from ComponentFactoryImpl.build, which has already rejected a null application.
     * Every inject path reads fields that initialize sets, so the component must not be used
     * before this constructor returns; being private, it cannot be.
     */
    private AppComponentImpl(DatabaseModule databaseModuleParam, RopesApplication applicationParam) {


      initialize(databaseModuleParam, applicationParam);

    }

    /**
     * Creates the {@link ViewModelFactory} backed by the map provided in
     * {@link AppComponentImpl#viewModelMap()}.
     */
    private ViewModelFactory createSaver() {
      // Keys are ViewModel classes. A class missing from viewModelMap() cannot be produced
      // through this factory.
      return new ViewModelFactory(viewModelMap());
    }

    /**
     * Creates the {@link DispatchingAndroidInjector} backed by the injector factories provided in
     * {@link AppComponentImpl#injectorFactoryMap()}.
     */
    private DispatchingAndroidInjector<Object> androidInjector() {
      // A new dispatching injector and a new 23-entry map are built on each call, and every
      // activity and fragment injection calls this, so each target gets its own instance over the
      // same provider fields. The second argument is an empty map, so lookups go only through the
      // class-keyed map: an activity or fragment is dispatched only if its own runtime class is
      // one of the keys.
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactoryMap(), Collections.emptyMap());
    }

    /**
     * Initialize our fields with the components and modules provided.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DatabaseModule databaseModuleParam,
        final RopesApplication applicationParam) {
      // The injector factory providers come first because creating them reads no other field;
      // their get() bodies run only later, during dispatch, by which time every field assigned
      // below is set.
      this.mainActivitySubcomponentFactoryProvider = new Provider<MainActivitySubcomponent.Factory>() {
        @Override
        public MainActivitySubcomponent.Factory get() {
          return new MainActivityFactory();
        }
      };
      this.mainBoardActivitySubcomponentFactoryProvider = new Provider<MainBoardActivitySubcomponent.Factory>() {
        @Override
        public MainBoardActivitySubcomponent.Factory get() {
          return new BoardActivityFactory();
        }
      };
      this.mainFlowsActivitySubcomponentFactoryProvider = new Provider<MainFlowsActivitySubcomponent.Factory>() {
        @Override
        public MainFlowsActivitySubcomponent.Factory get() {
          return new FlowActivityFactory();
        }
      };
      this.mainSingleLineActivitySubcomponentFactoryProvider = new Provider<MainSingleLineActivitySubcomponent.Factory>() {
        @Override
        public MainSingleLineActivitySubcomponent.Factory get() {
          return new LineActivityFactory();
        }
      };
      this.mainCoordActivitySubcomponentFactoryProvider = new Provider<MainCoordActivitySubcomponent.Factory>() {
        @Override
        public MainCoordActivitySubcomponent.Factory get() {
          return new CoordActivityFactory();
        }
      };
      this.startActivitySubcomponentFactoryProvider = new Provider<StartActivitySubcomponent.Factory>() {
        @Override
        public StartActivitySubcomponent.Factory get() {
          return new StartActivityFactory();
        }
      };
      this.mainFiguresFragmentSubcomponentFactoryProvider = new Provider<MainFiguresFragmentSubcomponent.Factory>() {
        @Override
        public MainFiguresFragmentSubcomponent.Factory get() {
          return new MainFiguresScreenFactory();
        }
      };
      this.boardFragmentSubcomponentFactoryProvider = new Provider<BoardFragmentSubcomponent.Factory>() {
        @Override
        public BoardFragmentSubcomponent.Factory get() {
          return new BoardScreenFactory();
        }
      };
      this.figuresFragmentSubcomponentFactoryProvider = new Provider<FiguresFragmentSubcomponent.Factory>() {
        @Override
        public FiguresFragmentSubcomponent.Factory get() {
          return new FiguresScreenFactory();
        }
      };
      this.playFragmentSubcomponentFactoryProvider = new Provider<PlayFragmentSubcomponent.Factory>() {
        @Override
        public PlayFragmentSubcomponent.Factory get() {
          return new PlayScreenFactory();
        }
      };
      this.figureEditorFragmentSubcomponentFactoryProvider = new Provider<FigureEditorFragmentSubcomponent.Factory>() {
        @Override
        public FigureEditorFragmentSubcomponent.Factory get() {
          return new FigureEditorScreenFactory();
        }
      };
      this.flowsLevelsFragmentSubcomponentFactoryProvider = new Provider<FlowsLevelsFragmentSubcomponent.Factory>() {
        @Override
        public FlowsLevelsFragmentSubcomponent.Factory get() {
          return new FlowsLevelsScreenFactory();
        }
      };
      this.welmemexFragmentSubcomponentFactoryProvider = new Provider<WelmemexFragmentSubcomponent.Factory>() {
        @Override
        public WelmemexFragmentSubcomponent.Factory get() {
          return new FlowsScreenFactory();
        }
      };
      this.appViewModelSubcomponentFactoryProvider = new Provider<AppViewModelSubcomponent.Factory>() {
        @Override
        public AppViewModelSubcomponent.Factory get() {
          return new AppViewModelScreenFactory();
        }
      };
      this.creativeModeFragmentSubcomponentFactoryProvider = new Provider<CreativeModeFragmentSubcomponent.Factory>() {
        @Override
        public CreativeModeFragmentSubcomponent.Factory get() {
          return new CreativeModeScreenFactory();
        }
      };
      this.recordsFragmentSubcomponentFactoryProvider = new Provider<RecordsFragmentSubcomponent.Factory>() {
        @Override
        public RecordsFragmentSubcomponent.Factory get() {
          return new RecordsScreenFactory();
        }
      };
      this.ropeFragmentSubcomponentFactoryProvider = new Provider<RopeFragmentSubcomponent.Factory>() {
        @Override
        public RopeFragmentSubcomponent.Factory get() {
          return new SingleLineGroupsScreenFactory();
        }
      };
      this.singleLinesFragmentSubcomponentFactoryProvider = new Provider<SingleLinesFragmentSubcomponent.Factory>() {
        @Override
        public SingleLinesFragmentSubcomponent.Factory get() {
          return new SingleLinesScreenFactory();
        }
      };
      this.singlelineFragmentSubcomponentFactoryProvider = new Provider<SinglelineFragmentSubcomponent.Factory>() {
        @Override
        public SinglelineFragmentSubcomponent.Factory get() {
          return new SinglelineScreenFactory();
        }
      };
      this.coordsFragmentSubcomponentFactoryProvider = new Provider<CoordsFragmentSubcomponent.Factory>() {
        @Override
        public CoordsFragmentSubcomponent.Factory get() {
          return new CoordsScreenFactory();
        }
      };
      this.geoCoordLevelFragmentSubcomponentFactoryProvider = new Provider<GeoCoordLevelFragmentSubcomponent.Factory>() {
        @Override
        public GeoCoordLevelFragmentSubcomponent.Factory get() {
          return new GeoCoordLevelScreenFactory();
        }
      };
      this.geoCoordFragmentSubcomponentFactoryProvider = new Provider<GeoCoordFragmentSubcomponent.Factory>() {
        @Override
        public GeoCoordFragmentSubcomponent.Factory get() {
          return new GeoCoordScreenFactory();
        }
      };
      this.settingsFragmentSubcomponentFactoryProvider = new Provider<SettingsFragmentSubcomponent.Factory>() {
        @Override
        public SettingsFragmentSubcomponent.Factory get() {
          return new SettingsScreenFactory();
        }
      };
      // InstanceFactory holds the application instance as given; every database factory below is
      // handed this same provider rather than the bare instance.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // The current value of each provider field is passed at the call, so a field used before its
      // assignment would hand null to the factory. That is why ropesDatabaseProvider is assigned
      // before the ropes DAO provider that takes it, and the same database, DAO, repository order
      // repeats for every chain below.
      this.ropesDatabaseProvider = DoubleCheck.provider(RopesDatabaseFactory.create(databaseModuleParam, (Provider) applicationProvider));
      this.ropesDaoProvider = DoubleCheck.provider(RopesDaoFactory.create(databaseModuleParam, ropesDatabaseProvider));
      // The raw cast, repeated for each database factory, lets the application provider be passed
      // where the factory declares a provider of a different type; such casts are why the method
      // carries @SuppressWarnings("unchecked").
      this.vallenoDatabaseProvider = DoubleCheck.provider(VallenoDatabaseFactory.create(databaseModuleParam, (Provider) applicationProvider));
      // Both valleno DAOs take the same memoized database provider, so they share one
      // VallenoDatabase instance.
      this.vallenoAltDaoProvider = DoubleCheck.provider(VallenoAltDaoFactory.create(databaseModuleParam, vallenoDatabaseProvider));
      this.vallenoDaoProvider = DoubleCheck.provider(VallenoDaoFactory.create(databaseModuleParam, vallenoDatabaseProvider));
      // The board repository combines the ropes record DAO with both valleno DAOs. All three
      // providers must be assigned before this line. Because it is scoped, every board screen and
      // StartActivity see the same repository.
      this.boardRepositoryProvider = DoubleCheck.provider(CompositeRepositoryFactory.create(ropesDaoProvider, vallenoAltDaoProvider, vallenoDaoProvider));
      // The welmemex chain follows the same order as valleno: database first, then the two DAOs,
      // then the repository that takes both.
      this.welmemexDatabaseProvider = DoubleCheck.provider(WelmemexDatabaseFactory.create(databaseModuleParam, (Provider) applicationProvider));
      // Both welmemex DAO providers read the one memoized WelmemexDatabase provider, so the
      // database object is created at most once even though two DAOs depend on it.
      this.welmemexLevelDaoProvider = DoubleCheck.provider(WelmemexDaoFactory.create(databaseModuleParam, welmemexDatabaseProvider));
      this.welmemexAltDaoProvider = DoubleCheck.provider(WelmemexAltDaoFactory.create(databaseModuleParam, welmemexDatabaseProvider));
      // Worked trace: the first get() on the repository pulls the level DAO, which creates the
      // welmemex database, then the alternate DAO, which reuses that cached database; a second
      // get() returns the cached repository without touching either DAO provider.
      this.welmemexRepositoryProvider = DoubleCheck.provider(WelmemexRepositoryFactory.create(welmemexLevelDaoProvider, welmemexAltDaoProvider));
      // The single line chain has one DAO, so its repository takes only that DAO; the database,
      // DAO and repository are each created at most once per component.
      this.singleLineDatabaseProvider = DoubleCheck.provider(SingleLineDatabaseFactory.create(databaseModuleParam, (Provider) applicationProvider));
      this.singleLineDaoProvider = DoubleCheck.provider(SingleLineDaoFactory.create(databaseModuleParam, singleLineDatabaseProvider));
      this.singleLineRepositoryProvider = DoubleCheck.provider(SingleLineRepositoryFactory.create(singleLineDaoProvider));
      // The geocoord chain has the same three-step shape as single line: database, one DAO,
      // repository.
      this.geocoordDatabaseProvider = DoubleCheck.provider(GeocoordDatabaseFactory.create(databaseModuleParam, (Provider) applicationProvider));
      this.geocoordDaoProvider = DoubleCheck.provider(GeocoordDaoFactory.create(databaseModuleParam, geocoordDatabaseProvider));
      this.geoCoordRepositoryProvider = DoubleCheck.provider(GeocoordRepositoryFactory.create(geocoordDaoProvider));
      // MainViewModel and SettingsViewModel are the only two view models given all four repository
      // providers; each of the other fifteen takes exactly one. All four repository fields are
      // already assigned at this point.
      this.mainViewModelProvider = MainViewModelFactory.create(boardRepositoryProvider, welmemexRepositoryProvider, singleLineRepositoryProvider, geoCoordRepositoryProvider);
      // BoardViewModel, FiguresViewModel, PlayViewModel and FigureEditorViewModel all take
      // boardRepositoryProvider, so every one of them works against the same memoized board
      // repository and the databases behind it.
      this.boardViewModelProvider = BoardViewModelFactory.create(boardRepositoryProvider);
      this.figuresViewModelProvider = FiguresViewModelFactory.create(boardRepositoryProvider);
      this.playViewModelProvider = PlayViewModelFactory.create(boardRepositoryProvider);
      this.figureEditorViewModelProvider = FigureEditorViewModelFactory.create(boardRepositoryProvider);
      // Five view models take welmemexRepositoryProvider: FlowsLevelsViewModel, RecordsViewModel,
      // FlowsViewModel, FlowViewModel and CreativeModeViewModel.
      this.flowsLevelsViewModelProvider = FlowsLevelsViewModelFactory.create(welmemexRepositoryProvider);
      this.recordsViewModelProvider = RecordsViewModelFactory.create(welmemexRepositoryProvider);
      // FlowsViewModel is stored in welmemexViewModelProvider, and FlowViewModel on the next line
      // comes from ViewModelFactory_Factory; the two are separate keys in viewModelMap and each
      // get() on either builds its own instance.
      this.welmemexViewModelProvider = WelmemexViewModelFactory.create(welmemexRepositoryProvider);
      this.flowViewModelProvider = ViewModelFactory_Factory.create(welmemexRepositoryProvider);
      this.creativeModeViewModelProvider = CreativeModeViewModelFactory.create(welmemexRepositoryProvider);
      // Three view models take singleLineRepositoryProvider: SingleLineGroupViewModel, held in
      // ropeViewModelProvider, SingleLinesViewModel and SingleLinePlayingFieldViewModel.
      this.ropeViewModelProvider = RopeViewModelFactory.create(singleLineRepositoryProvider);
      // Fully qualified because the simple name ViewModelFactory already refers to the imported
      // app.di.ViewModelFactory, the class createSaver instantiates.
      this.singleLinesViewModelProvider = app.inject2.ViewModelFactory.create(singleLineRepositoryProvider);
      this.singleLinePlayingFieldViewModelProvider = SingleLinePlayingFieldViewModelFactory.create(singleLineRepositoryProvider);
      // Three view models take geoCoordRepositoryProvider: CoordGroupViewModel, held in
      // coordsViewModelProvider, GeoCoordLevelViewModel and CoordPlayingFieldViewModel.
      this.coordsViewModelProvider = CoordsViewModelFactory.create(geoCoordRepositoryProvider);
      this.geoCoordLevelViewModelProvider = GeoCoordLevelViewModelFactory.create(geoCoordRepositoryProvider);
      this.coordPlayingFieldViewModelProvider = CoordPlayingFieldViewModelFactory.create(geoCoordRepositoryProvider);
      // Assigned last, after all four repository providers it depends on; like MainViewModel it
      // receives providers, not repository instances.
      this.settingsViewModelProvider = SettingsViewModelFactory.create(boardRepositoryProvider, welmemexRepositoryProvider, singleLineRepositoryProvider, geoCoordRepositoryProvider);
    }

    /**
     * Sets the application's AndroidInjector field to a new dispatching injector. Activities and
     * fragments reach their per-class injectors only through that dispatcher, so this must have
     * run before any of them is dispatched.
     */
    private RopesApplication injectApplication(RopesApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjector());
      return instance;
    }

    /**
     * The expected size 23 is six activity classes plus seventeen fragment-level classes, matching
     * the number of put calls. Each value is a provider field, so the map holds no factories
     * itself, only a way to make one per lookup; the raw casts widen each typed factory provider
     * to the map's value type.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactoryMap() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(23).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(MainBoardActivity.class, (Provider) mainBoardActivitySubcomponentFactoryProvider).put(MainFlowsActivity.class, (Provider) mainFlowsActivitySubcomponentFactoryProvider).put(MainSingleLineActivity.class, (Provider) mainSingleLineActivitySubcomponentFactoryProvider).put(MainCoordActivity.class, (Provider) mainCoordActivitySubcomponentFactoryProvider).put(StartActivity.class, (Provider) startActivitySubcomponentFactoryProvider).put(MainFiguresFragment.class, (Provider) mainFiguresFragmentSubcomponentFactoryProvider).put(BoardFragment.class, (Provider) boardFragmentSubcomponentFactoryProvider).put(FiguresFragment.class, (Provider) figuresFragmentSubcomponentFactoryProvider).put(PlayFragment.class, (Provider) playFragmentSubcomponentFactoryProvider).put(FigureEditorFragment.class, (Provider) figureEditorFragmentSubcomponentFactoryProvider).put(FlowsLevelsFragment.class, (Provider) flowsLevelsFragmentSubcomponentFactoryProvider).put(FlowsFragment.class, (Provider) welmemexFragmentSubcomponentFactoryProvider).put(AppViewModel.class, (Provider) appViewModelSubcomponentFactoryProvider).put(CreativeModeFragment.class, (Provider) creativeModeFragmentSubcomponentFactoryProvider).put(RecordsFragment.class, (Provider) recordsFragmentSubcomponentFactoryProvider).put(SingleLineGroupsFragment.class, (Provider) ropeFragmentSubcomponentFactoryProvider).put(SingleLinesFragment.class, (Provider) singleLinesFragmentSubcomponentFactoryProvider).put(SinglelineFragment.class, (Provider) singlelineFragmentSubcomponentFactoryProvider).put(CoordGroupFragment.class, (Provider) coordsFragmentSubcomponentFactoryProvider).put(GeoCoordLevelFragment.class, (Provider) geoCoordLevelFragmentSubcomponentFactoryProvider).put(GeoCoordFragment.class, (Provider) geoCoordFragmentSubcomponentFactoryProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * Seventeen entries, one per view model provider field. For example, a request for
     * BoardViewModel.class reaches boardViewModelProvider, which builds a new BoardViewModel over
     * the memoized board repository; a class that is not a key here has no provider in this map.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(17).put(MainViewModel.class, (Provider) mainViewModelProvider).put(BoardViewModel.class, (Provider) boardViewModelProvider).put(FiguresViewModel.class, (Provider) figuresViewModelProvider).put(PlayViewModel.class, (Provider) playViewModelProvider).put(FigureEditorViewModel.class, (Provider) figureEditorViewModelProvider).put(FlowsLevelsViewModel.class, (Provider) flowsLevelsViewModelProvider).put(RecordsViewModel.class, (Provider) recordsViewModelProvider).put(FlowsViewModel.class, (Provider) welmemexViewModelProvider).put(FlowViewModel.class, (Provider) flowViewModelProvider).put(CreativeModeViewModel.class, (Provider) creativeModeViewModelProvider).put(SingleLineGroupViewModel.class, (Provider) ropeViewModelProvider).put(SingleLinesViewModel.class, (Provider) singleLinesViewModelProvider).put(SingleLinePlayingFieldViewModel.class, (Provider) singleLinePlayingFieldViewModelProvider).put(CoordGroupViewModel.class, (Provider) coordsViewModelProvider).put(GeoCoordLevelViewModel.class, (Provider) geoCoordLevelViewModelProvider).put(CoordPlayingFieldViewModel.class, (Provider) coordPlayingFieldViewModelProvider).put(SettingsViewModel.class, (Provider) settingsViewModelProvider).build();
    }

    /**
     * Delegates to injectApplication, so calling it again replaces the application's injector with
     * a new one built over the same provider fields.
     */
    @Override
    public void inject(RopesApplication application) {
      injectApplication(application);
    }

    /**
     * Activity factories throw NullPointerException on a null target before creating an injector;
     * the target is passed to the injector's constructor, which keeps no reference to it, so the
     * injector serves only the inject call that follows.
     */
    private final class BoardActivityFactory implements MainBoardActivitySubcomponent.Factory {
      @Override
      public MainBoardActivitySubcomponent create(MainBoardActivity arg0) {
        Preconditions.checkNotNull(arg0);
        return new BoardActivityInjector(arg0);
      }
    }

    /**
     * Same null check and hand-off as the other activity factories, for MainCoordActivity.
     */
    private final class CoordActivityFactory implements MainCoordActivitySubcomponent.Factory {
      @Override
      public MainCoordActivitySubcomponent create(MainCoordActivity arg0) {
        Preconditions.checkNotNull(arg0);
        return new CoordActivityInjector(arg0);
      }
    }

    /**
     * Registered under MainFlowsActivity.class; returns a FlowActivityInjector for each non-null
     * activity.
     */
    private final class FlowActivityFactory implements MainFlowsActivitySubcomponent.Factory {
      @Override
      public MainFlowsActivitySubcomponent create(MainFlowsActivity arg0) {
        Preconditions.checkNotNull(arg0);
        return new FlowActivityInjector(arg0);
      }
    }

    /**
     * Registered under MainSingleLineActivity.class; returns a LineActivityInjector for each
     * non-null activity.
     */
    private final class LineActivityFactory implements MainSingleLineActivitySubcomponent.Factory {
      @Override
      public MainSingleLineActivitySubcomponent create(MainSingleLineActivity arg0) {
        Preconditions.checkNotNull(arg0);
        return new LineActivityInjector(arg0);
      }
    }

    /**
     * Differs from the other activity factories only in the injector it returns, which also
     * resolves the four repositories.
     */
    private final class StartActivityFactory implements StartActivitySubcomponent.Factory {
      @Override
      public StartActivitySubcomponent create(StartActivity arg0) {
        Preconditions.checkNotNull(arg0);
        return new StartInjector(arg0);
      }
    }

    /**
     * Its injector is the only activity injector that also sets a ViewModelFactory.
     */
    private final class MainActivityFactory implements MainActivitySubcomponent.Factory {
      @Override
      public MainActivitySubcomponent create(MainActivity arg0) {
        Preconditions.checkNotNull(arg0);
        return new MainActivityInjector(arg0);
      }
    }

    /**
     * The coord, board, flows and single line activity injectors only set the AndroidInjector;
     * DaggerAppCompatActivity exposes it, so fragments hosted in these activities can find their
     * own injectors through it. None of these activities receives a repository or a view model
     * factory.
     */
    private final class CoordActivityInjector implements MainCoordActivitySubcomponent {
      private final CoordActivityInjector coordActivityInjectorImpl = this;

      private CoordActivityInjector(MainCoordActivity arg0Param) {


      }

      /**
       * The instance is returned with only its AndroidInjector field changed; the value is a new
       * dispatching injector from androidInjector().
       */
      private MainCoordActivity injectMainCoordActivity(MainCoordActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
        return instance;
      }

      @Override
      public void inject(MainCoordActivity arg0) {
        injectMainCoordActivity(arg0);
      }
    }

    /**
     * Same shape as the coord activity injector, for MainBoardActivity.
     */
    private final class BoardActivityInjector implements MainBoardActivitySubcomponent {
      private final BoardActivityInjector boardActivityInjectorImpl = this;

      private BoardActivityInjector(MainBoardActivity arg0Param) {


      }

      /**
       * Board fragments hosted in this activity are dispatched through the injector set here.
       */
      private MainBoardActivity injectMainBoardActivity(MainBoardActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
        return instance;
      }

      @Override
      public void inject(MainBoardActivity arg0) {
        injectMainBoardActivity(arg0);
      }
    }

    /**
     * Same shape as the coord activity injector, for MainFlowsActivity.
     */
    private final class FlowActivityInjector implements MainFlowsActivitySubcomponent {
      private final FlowActivityInjector flowActivityInjectorImpl = this;

      private FlowActivityInjector(MainFlowsActivity arg0Param) {


      }

      /**
       * Sets only the AndroidInjector; view models for the flows screens reach their fragments
       * through each fragment's own ViewModelFactory.
       */
      private MainFlowsActivity injectMainFlowsActivity(MainFlowsActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
        return instance;
      }

      @Override
      public void inject(MainFlowsActivity arg0) {
        injectMainFlowsActivity(arg0);
      }
    }

    /**
     * Same shape as the coord activity injector, for MainSingleLineActivity.
     */
    private final class LineActivityInjector implements MainSingleLineActivitySubcomponent {
      private final LineActivityInjector lineActivityInjectorImpl = this;

      private LineActivityInjector(MainSingleLineActivity arg0Param) {


      }

      /**
       * Sets only the AndroidInjector; the single line fragments get their own factories when they
       * are dispatched.
       */
      private MainSingleLineActivity injectMainSingleLineActivity(MainSingleLineActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
        return instance;
      }

      @Override
      public void inject(MainSingleLineActivity arg0) {
        injectMainSingleLineActivity(arg0);
      }
    }

    /**
     * The only activity injector that sets both the AndroidInjector and a ViewModelFactory.
     */
    private final class MainActivityInjector implements MainActivitySubcomponent {
      private final MainActivityInjector mainActivityInjectorImpl = this;

      private MainActivityInjector(MainActivity arg0Param) {


      }

      /**
       * The AndroidInjector is set first, then a new ViewModelFactory over the seventeen-entry
       * map, so MainActivity can request any registered view model, including MainViewModel with
       * its four repositories.
       */
      private MainActivity injectMainActivity(MainActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
        MainActivityMembersInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(MainActivity arg0) {
        injectMainActivity(arg0);
      }
    }

    /**
     * StartActivity is the only target here that is given repository instances rather than
     * providers or a factory; it holds the same memoized objects that the view model providers
     * pass on later.
     */
    private final class StartInjector implements StartActivitySubcomponent {
      private final StartInjector startInjectorImpl = this;

      private StartInjector(StartActivity arg0Param) {


      }

      private StartActivity injectStartActivity(StartActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjector());
        // These get() calls may be the first use of each scoped repository. On first use they open
        // the corresponding database on the calling thread. The order is board, welmemex, single
        // line, geocoord, so a failure opening one database leaves the later fields unset.
        StartActivityInjector.injectBoardRepository(instance, boardRepositoryProvider.get());
        StartActivityInjector.injectWelmemexRepository(instance, welmemexRepositoryProvider.get());
        StartActivityInjector.injectSingleLineRepository(instance, singleLineRepositoryProvider.get());
        StartActivityInjector.injectGeoCoordRepository(instance, geoCoordRepositoryProvider.get());
        return instance;
      }

      @Override
      public void inject(StartActivity arg0) {
        injectStartActivity(arg0);
      }
    }

    /**
     * Fragment factories mirror the activity ones: a null fragment throws NullPointerException;
     * otherwise a new injector with no stored state is returned for that one injection.
     */
    private final class CoordsScreenFactory implements CoordsFragmentSubcomponent.Factory {
      @Override
      public CoordsFragmentSubcomponent create(CoordGroupFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new CoordsScreenInjector(arg0);
      }
    }

    /**
     * Registered under SinglelineFragment.class; the returned injector sets the AndroidInjector
     * and a ViewModelFactory.
     */
    private final class SinglelineScreenFactory implements SinglelineFragmentSubcomponent.Factory {
      @Override
      public SinglelineFragmentSubcomponent create(SinglelineFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SinglelineScreenInjector(arg0);
      }
    }

    /**
     * Registered under CreativeModeFragment.class; same null check and hand-off.
     */
    private final class CreativeModeScreenFactory implements CreativeModeFragmentSubcomponent.Factory {
      @Override
      public CreativeModeFragmentSubcomponent create(CreativeModeFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new CreativeModeScreenInjector(arg0);
      }
    }

    /**
     * Registered under SingleLinesFragment.class through
     * singleLinesFragmentSubcomponentFactoryProvider.
     */
    private final class SingleLinesScreenFactory implements SingleLinesFragmentSubcomponent.Factory {
      @Override
      public SingleLinesFragmentSubcomponent create(SingleLinesFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SingleLinesScreenInjector(arg0);
      }
    }

    /**
     * Registered under FlowsFragment.class even though its factory type is
     * WelmemexFragmentSubcomponent.Factory; the map entry, not the type name, decides which
     * fragment class reaches it.
     */
    private final class FlowsScreenFactory implements WelmemexFragmentSubcomponent.Factory {
      @Override
      public WelmemexFragmentSubcomponent create(FlowsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new FlowsScreenInjector(arg0);
      }
    }

    /**
     * Registered under FlowsLevelsFragment.class; same null check and hand-off.
     */
    private final class FlowsLevelsScreenFactory implements FlowsLevelsFragmentSubcomponent.Factory {
      @Override
      public FlowsLevelsFragmentSubcomponent create(FlowsLevelsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new FlowsLevelsScreenInjector(arg0);
      }
    }

    /**
     * Its injector sets only the AndroidInjector, unlike every other fragment-level injector.
     */
    private final class MainFiguresScreenFactory implements MainFiguresFragmentSubcomponent.Factory {
      @Override
      public MainFiguresFragmentSubcomponent create(MainFiguresFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new MainFiguresScreenInjector(arg0);
      }
    }

    /**
     * Registered under RecordsFragment.class; same null check and hand-off.
     */
    private final class RecordsScreenFactory implements RecordsFragmentSubcomponent.Factory {
      @Override
      public RecordsFragmentSubcomponent create(RecordsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new RecordsScreenInjector(arg0);
      }
    }

    /**
     * Registered under BoardFragment.class; same null check and hand-off.
     */
    private final class BoardScreenFactory implements BoardFragmentSubcomponent.Factory {
      @Override
      public BoardFragmentSubcomponent create(BoardFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new BoardScreenInjector(arg0);
      }
    }

    /**
     * Registered under GeoCoordLevelFragment.class; same null check and hand-off.
     */
    private final class GeoCoordLevelScreenFactory implements GeoCoordLevelFragmentSubcomponent.Factory {
      @Override
      public GeoCoordLevelFragmentSubcomponent create(GeoCoordLevelFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GeoCoordLevelScreenInjector(arg0);
      }
    }

    /**
     * Registered under GeoCoordFragment.class; its injector uses the app.welmemex.adapter
     * ViewModelInjector.
     */
    private final class GeoCoordScreenFactory implements GeoCoordFragmentSubcomponent.Factory {
      @Override
      public GeoCoordFragmentSubcomponent create(GeoCoordFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new GeoCoordScreenInjector(arg0);
      }
    }

    /**
     * Registered under FigureEditorFragment.class; same null check and hand-off.
     */
    private final class FigureEditorScreenFactory implements FigureEditorFragmentSubcomponent.Factory {
      @Override
      public FigureEditorFragmentSubcomponent create(FigureEditorFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new FigureEditorScreenInjector(arg0);
      }
    }

    /**
     * Registered under PlayFragment.class; same null check and hand-off.
     */
    private final class PlayScreenFactory implements PlayFragmentSubcomponent.Factory {
      @Override
      public PlayFragmentSubcomponent create(PlayFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new PlayScreenInjector(arg0);
      }
    }

    /**
     * Registered under SettingsFragment.class; same null check and hand-off.
     */
    private final class SettingsScreenFactory implements SettingsFragmentSubcomponent.Factory {
      @Override
      public SettingsFragmentSubcomponent create(SettingsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SettingsScreenInjector(arg0);
      }
    }

    /**
     * Registered under FiguresFragment.class; same null check and hand-off.
     */
    private final class FiguresScreenFactory implements FiguresFragmentSubcomponent.Factory {
      @Override
      public FiguresFragmentSubcomponent create(FiguresFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new FiguresScreenInjector(arg0);
      }
    }

    /**
     * Registered under SingleLineGroupsFragment.class through
     * ropeFragmentSubcomponentFactoryProvider.
     */
    private final class SingleLineGroupsScreenFactory implements RopeFragmentSubcomponent.Factory {
      @Override
      public RopeFragmentSubcomponent create(SingleLineGroupsFragment arg0) {
        Preconditions.checkNotNull(arg0);
        return new SingleLineGroupsScreenInjector(arg0);
      }
    }

    /**
     * AppViewModel is a key in the injector map alongside the fragments, so it is handled the same
     * way: a null check, then a new injector.
     */
    private final class AppViewModelScreenFactory implements AppViewModelSubcomponent.Factory {
      @Override
      public AppViewModelSubcomponent create(AppViewModel arg0) {
        Preconditions.checkNotNull(arg0);
        return new AppViewModelScreenInjector(arg0);
      }
    }

    /**
     * MainFiguresFragment is the only fragment-level target that receives no ViewModelFactory.
     */
    private final class MainFiguresScreenInjector implements MainFiguresFragmentSubcomponent {
      private final MainFiguresScreenInjector mainFiguresScreenInjectorImpl = this;

      private MainFiguresScreenInjector(MainFiguresFragment arg0Param) {


      }

      /**
       * DaggerFragment exposes the injector set here, so fragments nested in MainFiguresFragment
       * can be dispatched through it.
       */
      private MainFiguresFragment injectMainFiguresFragment(MainFiguresFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        return instance;
      }

      @Override
      public void inject(MainFiguresFragment arg0) {
        injectMainFiguresFragment(arg0);
      }
    }

    private final class GeoCoordLevelScreenInjector implements GeoCoordLevelFragmentSubcomponent {
      private final GeoCoordLevelScreenInjector geoCoordLevelScreenInjectorImpl = this;

      private GeoCoordLevelScreenInjector(GeoCoordLevelFragment arg0Param) {


      }

      /**
       * Pattern shared by the fragment injectors below: the AndroidInjector comes first, then a
       * new ViewModelFactory over viewModelMap(). The fragment can then request any of the 17
       * registered view models, not only its own.
       */
      private GeoCoordLevelFragment injectGeoCoordLevelFragment(GeoCoordLevelFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        GeoCoordLevelFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(GeoCoordLevelFragment arg0) {
        injectGeoCoordLevelFragment(arg0);
      }
    }

    /**
     * Follows the pattern described on injectGeoCoordLevelFragment, for FigureEditorFragment.
     */
    private final class FigureEditorScreenInjector implements FigureEditorFragmentSubcomponent {
      private final FigureEditorScreenInjector figureEditorScreenInjectorImpl = this;

      private FigureEditorScreenInjector(FigureEditorFragment arg0Param) {


      }

      /**
       * The factory it receives can build FigureEditorViewModel over the board repository, the
       * same object the board, figures and play screens use.
       */
      private FigureEditorFragment injectFigureEditorFragment(FigureEditorFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        FigureEditorFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(FigureEditorFragment arg0) {
        injectFigureEditorFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for FlowsLevelsFragment.
     */
    private final class FlowsLevelsScreenInjector implements FlowsLevelsFragmentSubcomponent {
      private final FlowsLevelsScreenInjector flowsLevelsScreenInjectorImpl = this;

      private FlowsLevelsScreenInjector(FlowsLevelsFragment arg0Param) {


      }

      /**
       * FlowsLevelsViewModel built through this factory is backed by the memoized welmemex
       * repository.
       */
      private FlowsLevelsFragment injectFlowsLevelsFragment(FlowsLevelsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        FlowsLevelsFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(FlowsLevelsFragment arg0) {
        injectFlowsLevelsFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for RecordsFragment.
     */
    private final class RecordsScreenInjector implements RecordsFragmentSubcomponent {
      private final RecordsScreenInjector recordsScreenInjectorImpl = this;

      private RecordsScreenInjector(RecordsFragment arg0Param) {


      }

      /**
       * RecordsViewModel in the map is wired to welmemexRepositoryProvider in initialize.
       */
      private RecordsFragment injectRecordsFragment(RecordsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        RecordsFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(RecordsFragment arg0) {
        injectRecordsFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for BoardFragment.
     */
    private final class BoardScreenInjector implements BoardFragmentSubcomponent {
      private final BoardScreenInjector boardScreenInjectorImpl = this;

      private BoardScreenInjector(BoardFragment arg0Param) {


      }

      /**
       * A recreated BoardFragment passes through here again and gets a new ViewModelFactory, but
       * the board repository behind it is the memoized one, so no second board repository or
       * database object is created.
       */
      private BoardFragment injectBoardFragment(BoardFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        BoardFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(BoardFragment arg0) {
        injectBoardFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for PlayFragment.
     */
    private final class PlayScreenInjector implements PlayFragmentSubcomponent {
      private final PlayScreenInjector playScreenInjectorImpl = this;

      private PlayScreenInjector(PlayFragment arg0Param) {


      }

      /**
       * PlayViewModel built through this factory shares the board repository with the board,
       * figures and figure editor screens.
       */
      private PlayFragment injectPlayFragment(PlayFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        PlayFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(PlayFragment arg0) {
        injectPlayFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for FiguresFragment.
     */
    private final class FiguresScreenInjector implements FiguresFragmentSubcomponent {
      private final FiguresScreenInjector figuresScreenInjectorImpl = this;

      private FiguresScreenInjector(FiguresFragment arg0Param) {


      }

      /**
       * FiguresViewModel built through this factory also uses boardRepositoryProvider.
       */
      private FiguresFragment injectFiguresFragment(FiguresFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        FiguresFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(FiguresFragment arg0) {
        injectFiguresFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for SingleLineGroupsFragment.
     */
    private final class SingleLineGroupsScreenInjector implements RopeFragmentSubcomponent {
      private final SingleLineGroupsScreenInjector singleLineGroupsScreenInjectorImpl = this;

      private SingleLineGroupsScreenInjector(SingleLineGroupsFragment arg0Param) {


      }

      /**
       * Uses RopeFragmentInjector to set the factory; through ropeViewModelProvider that factory
       * builds SingleLineGroupViewModel over the single line repository.
       */
      private SingleLineGroupsFragment injectRopeFragment(SingleLineGroupsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        RopeFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(SingleLineGroupsFragment arg0) {
        injectRopeFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for AppViewModel.
     */
    private final class AppViewModelScreenInjector implements AppViewModelSubcomponent {
      private final AppViewModelScreenInjector appViewModelScreenInjectorImpl = this;

      private AppViewModelScreenInjector(AppViewModel arg0Param) {


      }

      /**
       * AppViewModel goes through the fragment members injector, so it receives the
       * AndroidInjector field that type sets, followed by its factory.
       */
      private AppViewModel injectAppViewModel(AppViewModel instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        AppViewModelInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(AppViewModel arg0) {
        injectAppViewModel(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for SinglelineFragment.
     */
    private final class SinglelineScreenInjector implements SinglelineFragmentSubcomponent {
      private final SinglelineScreenInjector singlelineScreenInjectorImpl = this;

      private SinglelineScreenInjector(SinglelineFragment arg0Param) {


      }

      /**
       * SingleLinePlayingFieldViewModel is built over the same single line repository as the
       * groups and lines view models.
       */
      private SinglelineFragment injectSinglelineFragment(SinglelineFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        SinglelineFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(SinglelineFragment arg0) {
        injectSinglelineFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for CreativeModeFragment.
     */
    private final class CreativeModeScreenInjector implements CreativeModeFragmentSubcomponent {
      private final CreativeModeScreenInjector creativeModeScreenInjectorImpl = this;

      private CreativeModeScreenInjector(CreativeModeFragment arg0Param) {


      }

      /**
       * CreativeModeViewModel in the map is built over the welmemex repository.
       */
      private CreativeModeFragment injectCreativeModeFragment(CreativeModeFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        CreativeModeFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(CreativeModeFragment arg0) {
        injectCreativeModeFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for SingleLinesFragment.
     */
    private final class SingleLinesScreenInjector implements SingleLinesFragmentSubcomponent {
      private final SingleLinesScreenInjector singleLinesScreenInjectorImpl = this;

      private SingleLinesScreenInjector(SingleLinesFragment arg0Param) {


      }

      /**
       * ViewModelInjector here is the class imported from app.inject2; GeoCoordFragment uses a
       * different class of the same simple name.
       */
      private SingleLinesFragment injectSingleLinesFragment(SingleLinesFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        ViewModelInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(SingleLinesFragment arg0) {
        injectSingleLinesFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for FlowsFragment.
     */
    private final class FlowsScreenInjector implements WelmemexFragmentSubcomponent {
      private final FlowsScreenInjector flowsScreenInjectorImpl = this;

      private FlowsScreenInjector(FlowsFragment arg0Param) {


      }

      /**
       * Uses WelmemexFragmentInjector to set the factory; FlowsViewModel in the map comes from
       * welmemexViewModelProvider.
       */
      private FlowsFragment injectWelmemexFragment(FlowsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        WelmemexFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(FlowsFragment arg0) {
        injectWelmemexFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for CoordGroupFragment.
     */
    private final class CoordsScreenInjector implements CoordsFragmentSubcomponent {
      private final CoordsScreenInjector coordsScreenInjectorImpl = this;

      private CoordsScreenInjector(CoordGroupFragment arg0Param) {


      }

      /**
       * The factory set through CoordsFragmentInjector builds CoordGroupViewModel over the
       * geocoord repository.
       */
      private CoordGroupFragment injectCoordsFragment(CoordGroupFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        CoordsFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(CoordGroupFragment arg0) {
        injectCoordsFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for GeoCoordFragment.
     */
    private final class GeoCoordScreenInjector implements GeoCoordFragmentSubcomponent {
      private final GeoCoordScreenInjector geoCoordScreenInjectorImpl = this;

      private GeoCoordScreenInjector(GeoCoordFragment arg0Param) {


      }

      private GeoCoordFragment injectGeoCoordFragment(GeoCoordFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        // Fully qualified because the simple name ViewModelInjector is already bound by the import
        // from app.inject2.
        app.welmemex.adapter.ViewModelInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(GeoCoordFragment arg0) {
        injectGeoCoordFragment(arg0);
      }
    }

    /**
     * Follows the same two-step pattern, for SettingsFragment.
     */
    private final class SettingsScreenInjector implements SettingsFragmentSubcomponent {
      private final SettingsScreenInjector settingsScreenInjectorImpl = this;

      private SettingsScreenInjector(SettingsFragment arg0Param) {


      }

      /**
       * SettingsViewModel receives all four repository providers, so settings can reach every data
       * chain; if no earlier screen created a given repository, it is first created when one of
       * those providers is resolved.
       */
      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjector());
        SettingsFragmentInjector.injectFactory(instance, createSaver());
        return instance;
      }

      @Override
      public void inject(SettingsFragment arg0) {
        injectSettingsFragment(arg0);
      }
    }
  }

  /**
   * The only place AppComponentImpl is constructed, so every component passes the null check here
   * before any provider exists.
   */
  private static final class ComponentFactoryImpl extends AppComponent.Builder {
    @Override
    public AppComponent build(RopesApplication applicationParam) {
      // A null application throws NullPointerException here, before any field of the component is
      // set.
      Preconditions.checkNotNull(applicationParam);
      // A new DatabaseModule is made for each build, so no module instance is shared between
      // components.
      return new AppComponentImpl(new DatabaseModule(), applicationParam);
    }
  }
}
