/*
 * Stores a large set of property values as flat state: int fields for numeric entries, and String
 * fields for text, dates, signatures and initials. Each field has accessors that keep values
 * exactly as given. No field is derived from another, so a caller must set an int value and any
 * String field of matching name separately. SellerProgressData holds one instance by reference.
 * For passing between Android components the class implements Parcelable, and it hands both the
 * write and the rebuild to JsonParcel so the two sides share one format.
 */
package com.veltelix.turnkeycore.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and a fresh instance has
 * every int at 0 and every String null. For example, new SpdsModel() followed only by
 * setCracksSettling(2) gives getCracksSettling() == 2, getApplianceProblems() == 0 and
 * getStringCracksSettling() == null. A default 0 or null therefore cannot be told apart from an
 * explicitly stored 0 or null.
 */
public class SpdsModel implements Parcelable {
    /**
     * No int field has a range check anywhere in this class. Setters accept any int, negatives
     * included, and nothing here gives particular values a meaning, so readers of these numbers
     * must agree with whoever writes them. Many have a String field of related name further down,
     * such as cracksSettling and stringCracksSettling, but the two are stored independently and
     * never synchronised.
     */
    private int anyPortionOfPropertySewerConnected;
    private int applianceProblems;
    private int chimneyFireplaceProblems;
    private int cracksSettling;
    private int currentPresenceTermite;
    private int facilityMaintenanceContract;
    private int facilityRepairsAlterations;
    /**
     * facilityTypeAlternative and facilityTypeConventional are two separate ints, so both can be
     * nonzero at once. The free text beside them is stringFacilityAlternativeSystemType, and
     * install and inspection details go in stringApproxYearFacilityInstalled and
     * stringLastDateFacilityInspection.
     */
    private int facilityTypeAlternative;
    private int facilityTypeConventional;
    private int floodPlainWay;
    private int foreignPerson;
    /**
     * initialsSeller is a String, unlike its int neighbours, and is stored without any length or
     * format check.
     */
    private String initialsSeller;
    private int interiorProblems;
    private int leasedLand;
    private int leasedPropane;
    private int licenseWork;
    private int licenseWorkCompleted;
    private int licenseWorkGranted;
    private int licenseWorkRequirement;
    private int militaryFacility;
    private int mineShafts;
    /**
     * These are seven observedPests* ints, one for each named kind plus Other, and they share one
     * free-text field, stringObservedPests. Setting one of them leaves the other six and that text
     * untouched, so recording two kinds means two setter calls.
     */
    private int observedPestsBedBugs;
    private int observedPestsBeeSwarms;
    private int observedPestsOther;
    private int observedPestsRabidAnimals;
    private int observedPestsReptiles;
    private int observedPestsRodents;
    private int observedPestsScorpions;
    private int olderPersonHousing;
    /**
     * otherInformation holds free text but lacks the string prefix used by most text fields below,
     * so look it up by its own name.
     */
    private String otherInformation;
    private int pastOrPresentFacility;
    private int pastOrPresentFlooding;
    private int pastOrPresentMoldGrowth;
    private int pastOrPresentWaterDamage;
    private int pastPresenceTermite;
    private int pastPresentAlterations;
    private int pastPresentDetectorProblems;
    private int pastPresentElectricalProblems;
    private int pastPresentHeaterProblems;
    private int pastPresentPlumbingProblems;
    private int pastPresentProblemsHeatingCooling;
    private int pastPresentSecurityProblems;
    private int pastPresentSewerProblems;
    private int pastPresentTermiteDamage;
    private int pastPresentTermiteTreatment;
    private int pastPresentWaterHeatingProblems;
    private int pastPresentWaterPressureProblems;
    private int pastPresentWaterTreatmentProblems;
    private int pastPresentWateringProblems;
    private int permits;
    private int permitsObtained;
    /**
     * The five propertyIsCurrently* ints (Estate, ForeClosure, Leased, OwnerOccupied, Vacant) are
     * independent, so an instance can hold any combination of them. Text fields with matching
     * words, such as stringExpirationDateCurrentLease, stringRentalLengthOfTime and
     * stringVacantLengthOfTime, sit at the end of the field list and are not updated by these
     * setters.
     */
    private int propertyIsCurrentlyEstate;
    private int propertyIsCurrentlyForeClosure;
    private int propertyIsCurrentlyLeased;
    private int propertyIsCurrentlyOwnerOccupied;
    private int propertyIsCurrentlyVacant;
    private int propertyLocatedUnincorporated;
    private int propertyNaturalOpenSpaces;
    private int propertyOnSiteWasteWaterTreatmentFacility;
    /**
     * Asbestos, FuelChemicalStorage, LeadBasedPaint, Pesticides, Radon and UndergroundStorageTanks
     * each get their own int. A single String,
     * stringPropertyPastPresentAsbestosRadonLeadPaintPesticides, has a name listing four of them,
     * and no text field here names fuel storage or storage tanks.
     */
    private int propertyPastPresentAsbestos;
    private int propertyPastPresentFuelChemicalStorage;
    private int propertyPastPresentLeadBasedPaint;
    private int propertyPastPresentPesticides;
    private int propertyPastPresentRadon;
    private int propertyPastPresentUndergroundStorageTanks;
    /**
     * propertySewerConnected and propertyVerifiedSewerConnection sit apart from
     * anyPortionOfPropertySewerConnected at the top and from the sewerType* group below. Text
     * fields with matching words are stringPropertySewerVerifiedDate, stringSewerNameOfProvider
     * and stringAnyPortionOfPropertySewerConnected, and each of them is set on its own.
     */
    private int propertySewerConnected;
    private int propertySuperfundWqarfCercla;
    private int propertyVerifiedSewerConnection;
    private int propertyWetlands;
    /**
     * roofRepairs, roofWarranty and roofWarrantyTranferable are ints, and their text lives in
     * stringRoofRepairs and stringRoofWarrantyTransferable. The int field and its accessors are
     * spelled Tranferable while the String uses Transferable, so any lookup by name must use each
     * spelling exactly as written.
     */
    private int roofRepairs;
    private int roofWarranty;
    private int roofWarrantyTranferable;
    /**
     * securityObstructions and securitySystem are plain ints. The kinds of system are spread over
     * four typeSecuritySystem* ints lower down, and no code ties them to securitySystem.
     */
    private int securityObstructions;
    private int securitySystem;
    /**
     * This field's own name starts with set, so its accessors are getSetInitialsBuyerSeller and
     * setSetInitialsBuyerSeller. It holds a String like initialsSeller but is a separate value.
     */
    private String setInitialsBuyerSeller;
    /**
     * sewerTypePlanned, sewerTypePrivate and sewerTypePublic are three separate ints rather than
     * one choice, so nothing here stops two of them from holding nonzero values together.
     */
    private int sewerTypePlanned;
    private int sewerTypePrivate;
    private int sewerTypePublic;
    /**
     * Signatures are kept as plain Strings; the class neither checks their content nor limits
     * their size, so whatever encoding a caller uses is stored as given.
     */
    private String signatureBuyerSeller;
    private String signatureSeller;
    /**
     * From here on the String fields hold text. Most pair by name with an int above, such as
     * stringApplianceProblems with applianceProblems, while others such as stringApproxAgeCooling,
     * stringCoolingType and stringHeatingType have no int counterpart. All start null, and an
     * empty string passed to a setter is stored as-is, distinct from null.
     */
    private String stringAnyPortionOfPropertySewerConnected;
    private String stringApplianceProblems;
    private String stringApproxAgeCooling;
    private String stringApproxAgeHeating;
    private String stringApproxYearFacilityInstalled;
    private String stringChimneyFireplaceProblems;
    /**
     * stringContractorContractorName and stringContractorPhoneNumber are two independent text
     * values. Neither is checked as a name or a number, and the name field keeps its doubled word
     * in both accessors.
     */
    private String stringContractorContractorName;
    private String stringContractorPhoneNumber;
    private String stringCoolingType;
    private String stringCracksSettling;
    private String stringFacilityAlternativeSystemType;
    private String stringFacilityMaintenanceContract;
    private String stringFloodPlainWay;
    private String stringHeatedWaterType;
    private String stringHeatingType;
    private String stringInteriorProblems;
    /**
     * Date-like values such as this one, stringPastPresentPestDateLastService and
     * stringPropertySewerVerifiedDate are plain Strings. No date parsing or ordering happens here,
     * and any text is accepted, for example an empty string or a free-form note.
     */
    private String stringLastDateFacilityInspection;
    private String stringLeasedPropane;
    private String stringLicenseWork;
    private String stringLicenseWorkCompleted;
    private String stringLicenseWorkGranted;
    private String stringLicenseWorkRequirement;
    private String stringMilitaryFacility;
    private String stringMineShafts;
    private String stringObservedPests;
    private String stringPastOrPresentFacility;
    private String stringPastOrPresentFlooding;
    private String stringPastOrPresentMoldGrowth;
    private String stringPastOrPresentWaterDamage;
    private String stringPastPresentAlterations;
    private String stringPastPresentDamageTermites;
    private String stringPastPresentDetectorProblems;
    private String stringPastPresentElectricalProblems;
    private String stringPastPresentHeaterProblems;
    /**
     * stringPastPresentPest and stringPastPresentPets pair by name with the ints
     * viewPastPresentPest and viewPastPresentPets rather than with a pastPresent* int.
     * stringPastPresentPestNameServiceProvider adds provider text beside them.
     */
    private String stringPastPresentPest;
    private String stringPastPresentPestDateLastService;
    private String stringPastPresentPestNameServiceProvider;
    private String stringPastPresentPets;
    private String stringPastPresentPlumbingProblems;
    private String stringPastPresentProblemsHeatingCooling;
    private String stringPastPresentProblemsSewer;
    private String stringPastPresentSecurityProblems;
    private String stringPastPresentTermiteTreatment;
    private String stringPastPresentWaterHeatingProblems;
    private String stringPastPresentWaterPressureProblems;
    private String stringPastPresentWaterTreatmentProblems;
    private String stringPastPresentWateringProblems;
    private String stringPermits;
    private String stringPermitsObtained;
    private String stringPropertyPastPresentAsbestosRadonLeadPaintPesticides;
    private String stringPropertySewerVerifiedDate;
    private String stringRepairsAlterationsFacility;
    private String stringRoofRepairs;
    private String stringRoofWarrantyTransferable;
    private String stringSecurityObstructions;
    private String stringSewerNameOfProvider;
    /**
     * stringStructureDamage is the only text field beside the seven structureDamage* ints declared
     * just below.
     */
    private String stringStructureDamage;
    private String stringTermiteTreatmentProvider;
    private String stringTypeHeater;
    private String stringTypePipes;
    private String stringVicinityAirport;
    /**
     * These are seven structureDamage* ints (ExpansiveSoil, Fire, Flood, Hail, Other, Water,
     * Wind), each set independently. pastOrPresentWaterDamage and pastOrPresentFlooding above are
     * separate ints with their own text fields, and no setter links them to StructureDamageWater
     * or StructureDamageFlood.
     */
    private int structureDamageExpansiveSoil;
    private int structureDamageFire;
    private int structureDamageFlood;
    private int structureDamageHail;
    private int structureDamageOther;
    private int structureDamageWater;
    private int structureDamageWind;
    /**
     * There are three systemsDetectors* ints, for carbon monoxide, fire detection and sprinklers.
     * Trouble with them is recorded separately in pastPresentDetectorProblems and
     * stringPastPresentDetectorProblems.
     */
    private int systemsDetectorsCarbonMonoxideDetector;
    private int systemsDetectorsFireDetection;
    private int systemsDetectorsFireSuppressionSprinkles;
    /**
     * termiteTreatmentWarranty and termiteTreatmentWarrantyTransferable join
     * currentPresenceTermite, pastPresenceTermite, pastPresentTermiteDamage and
     * pastPresentTermiteTreatment as independent termite ints. The text fields are
     * stringTermiteTreatmentProvider, stringPastPresentTermiteTreatment and
     * stringPastPresentDamageTermites, whose word order differs from the int
     * pastPresentTermiteDamage.
     */
    private int termiteTreatmentWarranty;
    private int termiteTreatmentWarrantyTransferable;
    /**
     * typePipes is an int and stringTypePipes is its text twin. Both must be set when the pipe
     * details change, since neither setter touches the other.
     */
    private int typePipes;
    /**
     * The four typeSecuritySystem* ints (Leased, Monitored, Other, Owned) are independent, so for
     * example Owned and Monitored can both be nonzero, as can Leased and Owned.
     */
    private int typeSecuritySystemLeased;
    private int typeSecuritySystemMonitored;
    private int typeSecuritySystemOther;
    private int typeSecuritySystemOwned;
    private int vicinityAirport;
    /**
     * viewPastPresentPest and viewPastPresentPets are the int partners of stringPastPresentPest
     * and stringPastPresentPets, even though their prefix differs from the other pastPresent*
     * ints.
     */
    private int viewPastPresentPest;
    private int viewPastPresentPets;
    /**
     * The seven waterFeature* ints cover types and heating. HeatedSauna and HeatedSwimmingPool are
     * separate from TypeSauna and TypePool, and none of them is derived from another.
     */
    private int waterFeatureHeatedSauna;
    private int waterFeatureHeatedSwimmingPool;
    private int waterFeatureTypeHotTub;
    private int waterFeatureTypePool;
    private int waterFeatureTypeSauna;
    private int waterFeatureTypeSpa;
    private int waterFeatureTypeWaterFeature;
    /**
     * The three waterHeaterType* ints use the spelling Electic for that case in both the field and
     * its accessors. stringTypeHeater and stringHeatedWaterType hold free text beside them, and
     * pastPresentWaterHeatingProblems is a separate int.
     */
    private int waterHeaterTypeElectic;
    private int waterHeaterTypeGas;
    private int waterHeaterTypeSolar;
    /**
     * The four water treatment system ints use the spelling Treament in field and accessor names,
     * while the owner pair waterTreatmentOwnerLeased and waterTreatmentOwnerOwned uses Treatment.
     * A search for one spelling misses the other.
     */
    private int waterTreamentSystemTypeOther;
    private int waterTreamentSystemTypeReverseOsmosis;
    private int waterTreamentSystemTypeWaterFiltration;
    private int waterTreamentSystemTypeWaterSoftener;
    private int waterTreatmentOwnerLeased;
    private int waterTreatmentOwnerOwned;
    /**
     * wateringSystemTypeBoth is an int of its own next to AutomaticTimer and Manual. A caller
     * recording both methods must choose between setting Both, the two single ints, or all three,
     * and this class stores whatever it is given.
     */
    private int wateringSystemTypeAutomaticTimer;
    private int wateringSystemTypeBoth;
    private int wateringSystemTypeManual;
    /**
     * These ten text fields are declared last. Like the rest they start null, are written only
     * through their setters below, and are stored exactly as given.
     */
    private String stringApproxYearBuilt;
    private String stringDatePurchased;
    private String stringExpirationDateCurrentLease;
    private String stringLeasedLandExplain;
    private String stringLegalOwners;
    private String stringOlderPersonHousingExplain;
    private String stringPropertyAddress;
    private String stringRefundableDepositOrPrepaidRents;
    private String stringRentalLengthOfTime;
    private String stringVacantLengthOfTime;

    /**
     * Every getter here returns its field directly and every setter assigns its argument directly,
     * with no validation, conversion or change notification. Calling a setter twice keeps only the
     * second value.
     */
    public int getAnyPortionOfPropertySewerConnected() {
        return anyPortionOfPropertySewerConnected;
    }

    /**
     * For example, setAnyPortionOfPropertySewerConnected(-1) stores -1 and the getter then returns
     * -1. Setting the int leaves stringAnyPortionOfPropertySewerConnected unchanged.
     */
    public void setAnyPortionOfPropertySewerConnected(int value) {
        this.anyPortionOfPropertySewerConnected = value;
    }

    public int getApplianceProblems() {
        return applianceProblems;
    }

    public void setApplianceProblems(int value) {
        this.applianceProblems = value;
    }

    public int getChimneyFireplaceProblems() {
        return chimneyFireplaceProblems;
    }

    public void setChimneyFireplaceProblems(int value) {
        this.chimneyFireplaceProblems = value;
    }

    public int getCracksSettling() {
        return cracksSettling;
    }

    public void setCracksSettling(int value) {
        this.cracksSettling = value;
    }

    public int getCurrentPresenceTermite() {
        return currentPresenceTermite;
    }

    public void setCurrentPresenceTermite(int value) {
        this.currentPresenceTermite = value;
    }

    public int getFacilityMaintenanceContract() {
        return facilityMaintenanceContract;
    }

    public void setFacilityMaintenanceContract(int value) {
        this.facilityMaintenanceContract = value;
    }

    public int getFacilityRepairsAlterations() {
        return facilityRepairsAlterations;
    }

    public void setFacilityRepairsAlterations(int value) {
        this.facilityRepairsAlterations = value;
    }

    public int getFacilityTypeAlternative() {
        return facilityTypeAlternative;
    }

    public void setFacilityTypeAlternative(int value) {
        this.facilityTypeAlternative = value;
    }

    public int getFacilityTypeConventional() {
        return facilityTypeConventional;
    }

    public void setFacilityTypeConventional(int value) {
        this.facilityTypeConventional = value;
    }

    public int getFloodPlainWay() {
        return floodPlainWay;
    }

    public void setFloodPlainWay(int value) {
        this.floodPlainWay = value;
    }

    public int getForeignPerson() {
        return foreignPerson;
    }

    public void setForeignPerson(int value) {
        this.foreignPerson = value;
    }

    /**
     * Returns the same String reference that was set, or null when none was. Strings are
     * immutable, so a caller cannot change the stored initials through this reference.
     */
    public String getInitialsSeller() {
        return initialsSeller;
    }

    public void setInitialsSeller(String value) {
        this.initialsSeller = value;
    }

    public int getInteriorProblems() {
        return interiorProblems;
    }

    public void setInteriorProblems(int value) {
        this.interiorProblems = value;
    }

    public int getLeasedLand() {
        return leasedLand;
    }

    public void setLeasedLand(int value) {
        this.leasedLand = value;
    }

    public int getLeasedPropane() {
        return leasedPropane;
    }

    public void setLeasedPropane(int value) {
        this.leasedPropane = value;
    }

    public int getLicenseWork() {
        return licenseWork;
    }

    public void setLicenseWork(int value) {
        this.licenseWork = value;
    }

    public int getLicenseWorkCompleted() {
        return licenseWorkCompleted;
    }

    public void setLicenseWorkCompleted(int value) {
        this.licenseWorkCompleted = value;
    }

    public int getLicenseWorkGranted() {
        return licenseWorkGranted;
    }

    public void setLicenseWorkGranted(int value) {
        this.licenseWorkGranted = value;
    }

    public int getLicenseWorkRequirement() {
        return licenseWorkRequirement;
    }

    public void setLicenseWorkRequirement(int value) {
        this.licenseWorkRequirement = value;
    }

    public int getMilitaryFacility() {
        return militaryFacility;
    }

    public void setMilitaryFacility(int value) {
        this.militaryFacility = value;
    }

    public int getMineShafts() {
        return mineShafts;
    }

    public void setMineShafts(int value) {
        this.mineShafts = value;
    }

    /**
     * Each observedPests* getter reads one kind only. To find whether any pest was recorded, a
     * caller has to read all seven ints, because no combined value is kept.
     */
    public int getObservedPestsBedBugs() {
        return observedPestsBedBugs;
    }

    public void setObservedPestsBedBugs(int value) {
        this.observedPestsBedBugs = value;
    }

    public int getObservedPestsBeeSwarms() {
        return observedPestsBeeSwarms;
    }

    public void setObservedPestsBeeSwarms(int value) {
        this.observedPestsBeeSwarms = value;
    }

    public int getObservedPestsOther() {
        return observedPestsOther;
    }

    public void setObservedPestsOther(int value) {
        this.observedPestsOther = value;
    }

    public int getObservedPestsRabidAnimals() {
        return observedPestsRabidAnimals;
    }

    public void setObservedPestsRabidAnimals(int value) {
        this.observedPestsRabidAnimals = value;
    }

    public int getObservedPestsReptiles() {
        return observedPestsReptiles;
    }

    public void setObservedPestsReptiles(int value) {
        this.observedPestsReptiles = value;
    }

    public int getObservedPestsRodents() {
        return observedPestsRodents;
    }

    public void setObservedPestsRodents(int value) {
        this.observedPestsRodents = value;
    }

    public int getObservedPestsScorpions() {
        return observedPestsScorpions;
    }

    public void setObservedPestsScorpions(int value) {
        this.observedPestsScorpions = value;
    }

    public int getOlderPersonHousing() {
        return olderPersonHousing;
    }

    public void setOlderPersonHousing(int value) {
        this.olderPersonHousing = value;
    }

    public String getOtherInformation() {
        return otherInformation;
    }

    public void setOtherInformation(String value) {
        this.otherInformation = value;
    }

    public int getPastOrPresentFacility() {
        return pastOrPresentFacility;
    }

    public void setPastOrPresentFacility(int value) {
        this.pastOrPresentFacility = value;
    }

    public int getPastOrPresentFlooding() {
        return pastOrPresentFlooding;
    }

    public void setPastOrPresentFlooding(int value) {
        this.pastOrPresentFlooding = value;
    }

    public int getPastOrPresentMoldGrowth() {
        return pastOrPresentMoldGrowth;
    }

    public void setPastOrPresentMoldGrowth(int value) {
        this.pastOrPresentMoldGrowth = value;
    }

    public int getPastOrPresentWaterDamage() {
        return pastOrPresentWaterDamage;
    }

    public void setPastOrPresentWaterDamage(int value) {
        this.pastOrPresentWaterDamage = value;
    }

    public int getPastPresenceTermite() {
        return pastPresenceTermite;
    }

    public void setPastPresenceTermite(int value) {
        this.pastPresenceTermite = value;
    }

    public int getPastPresentAlterations() {
        return pastPresentAlterations;
    }

    public void setPastPresentAlterations(int value) {
        this.pastPresentAlterations = value;
    }

    public int getPastPresentDetectorProblems() {
        return pastPresentDetectorProblems;
    }

    public void setPastPresentDetectorProblems(int value) {
        this.pastPresentDetectorProblems = value;
    }

    public int getPastPresentElectricalProblems() {
        return pastPresentElectricalProblems;
    }

    public void setPastPresentElectricalProblems(int value) {
        this.pastPresentElectricalProblems = value;
    }

    public int getPastPresentHeaterProblems() {
        return pastPresentHeaterProblems;
    }

    public void setPastPresentHeaterProblems(int value) {
        this.pastPresentHeaterProblems = value;
    }

    public int getPastPresentPlumbingProblems() {
        return pastPresentPlumbingProblems;
    }

    public void setPastPresentPlumbingProblems(int value) {
        this.pastPresentPlumbingProblems = value;
    }

    public int getPastPresentProblemsHeatingCooling() {
        return pastPresentProblemsHeatingCooling;
    }

    public void setPastPresentProblemsHeatingCooling(int value) {
        this.pastPresentProblemsHeatingCooling = value;
    }

    public int getPastPresentSecurityProblems() {
        return pastPresentSecurityProblems;
    }

    public void setPastPresentSecurityProblems(int value) {
        this.pastPresentSecurityProblems = value;
    }

    public int getPastPresentSewerProblems() {
        return pastPresentSewerProblems;
    }

    public void setPastPresentSewerProblems(int value) {
        this.pastPresentSewerProblems = value;
    }

    public int getPastPresentTermiteDamage() {
        return pastPresentTermiteDamage;
    }

    public void setPastPresentTermiteDamage(int value) {
        this.pastPresentTermiteDamage = value;
    }

    public int getPastPresentTermiteTreatment() {
        return pastPresentTermiteTreatment;
    }

    public void setPastPresentTermiteTreatment(int value) {
        this.pastPresentTermiteTreatment = value;
    }

    public int getPastPresentWaterHeatingProblems() {
        return pastPresentWaterHeatingProblems;
    }

    public void setPastPresentWaterHeatingProblems(int value) {
        this.pastPresentWaterHeatingProblems = value;
    }

    public int getPastPresentWaterPressureProblems() {
        return pastPresentWaterPressureProblems;
    }

    public void setPastPresentWaterPressureProblems(int value) {
        this.pastPresentWaterPressureProblems = value;
    }

    public int getPastPresentWaterTreatmentProblems() {
        return pastPresentWaterTreatmentProblems;
    }

    public void setPastPresentWaterTreatmentProblems(int value) {
        this.pastPresentWaterTreatmentProblems = value;
    }

    public int getPastPresentWateringProblems() {
        return pastPresentWateringProblems;
    }

    public void setPastPresentWateringProblems(int value) {
        this.pastPresentWateringProblems = value;
    }

    public int getPermits() {
        return permits;
    }

    public void setPermits(int value) {
        this.permits = value;
    }

    public int getPermitsObtained() {
        return permitsObtained;
    }

    public void setPermitsObtained(int value) {
        this.permitsObtained = value;
    }

    public int getPropertyIsCurrentlyEstate() {
        return propertyIsCurrentlyEstate;
    }

    public void setPropertyIsCurrentlyEstate(int value) {
        this.propertyIsCurrentlyEstate = value;
    }

    /**
     * The accessor names keep the capital C of ForeClosure, so getPropertyIsCurrentlyForeClosure
     * must be spelled that way when called.
     */
    public int getPropertyIsCurrentlyForeClosure() {
        return propertyIsCurrentlyForeClosure;
    }

    public void setPropertyIsCurrentlyForeClosure(int value) {
        this.propertyIsCurrentlyForeClosure = value;
    }

    public int getPropertyIsCurrentlyLeased() {
        return propertyIsCurrentlyLeased;
    }

    public void setPropertyIsCurrentlyLeased(int value) {
        this.propertyIsCurrentlyLeased = value;
    }

    public int getPropertyIsCurrentlyOwnerOccupied() {
        return propertyIsCurrentlyOwnerOccupied;
    }

    public void setPropertyIsCurrentlyOwnerOccupied(int value) {
        this.propertyIsCurrentlyOwnerOccupied = value;
    }

    public int getPropertyIsCurrentlyVacant() {
        return propertyIsCurrentlyVacant;
    }

    public void setPropertyIsCurrentlyVacant(int value) {
        this.propertyIsCurrentlyVacant = value;
    }

    public int getPropertyLocatedUnincorporated() {
        return propertyLocatedUnincorporated;
    }

    public void setPropertyLocatedUnincorporated(int value) {
        this.propertyLocatedUnincorporated = value;
    }

    public int getPropertyNaturalOpenSpaces() {
        return propertyNaturalOpenSpaces;
    }

    public void setPropertyNaturalOpenSpaces(int value) {
        this.propertyNaturalOpenSpaces = value;
    }

    public int getPropertyOnSiteWasteWaterTreatmentFacility() {
        return propertyOnSiteWasteWaterTreatmentFacility;
    }

    public void setPropertyOnSiteWasteWaterTreatmentFacility(int value) {
        this.propertyOnSiteWasteWaterTreatmentFacility = value;
    }

    public int getPropertyPastPresentAsbestos() {
        return propertyPastPresentAsbestos;
    }

    public void setPropertyPastPresentAsbestos(int value) {
        this.propertyPastPresentAsbestos = value;
    }

    public int getPropertyPastPresentFuelChemicalStorage() {
        return propertyPastPresentFuelChemicalStorage;
    }

    public void setPropertyPastPresentFuelChemicalStorage(int value) {
        this.propertyPastPresentFuelChemicalStorage = value;
    }

    public int getPropertyPastPresentLeadBasedPaint() {
        return propertyPastPresentLeadBasedPaint;
    }

    public void setPropertyPastPresentLeadBasedPaint(int value) {
        this.propertyPastPresentLeadBasedPaint = value;
    }

    public int getPropertyPastPresentPesticides() {
        return propertyPastPresentPesticides;
    }

    public void setPropertyPastPresentPesticides(int value) {
        this.propertyPastPresentPesticides = value;
    }

    public int getPropertyPastPresentRadon() {
        return propertyPastPresentRadon;
    }

    public void setPropertyPastPresentRadon(int value) {
        this.propertyPastPresentRadon = value;
    }

    public int getPropertyPastPresentUndergroundStorageTanks() {
        return propertyPastPresentUndergroundStorageTanks;
    }

    public void setPropertyPastPresentUndergroundStorageTanks(int value) {
        this.propertyPastPresentUndergroundStorageTanks = value;
    }

    public int getPropertySewerConnected() {
        return propertySewerConnected;
    }

    public void setPropertySewerConnected(int value) {
        this.propertySewerConnected = value;
    }

    public int getPropertySuperfundWqarfCercla() {
        return propertySuperfundWqarfCercla;
    }

    public void setPropertySuperfundWqarfCercla(int value) {
        this.propertySuperfundWqarfCercla = value;
    }

    public int getPropertyVerifiedSewerConnection() {
        return propertyVerifiedSewerConnection;
    }

    public void setPropertyVerifiedSewerConnection(int value) {
        this.propertyVerifiedSewerConnection = value;
    }

    public int getPropertyWetlands() {
        return propertyWetlands;
    }

    public void setPropertyWetlands(int value) {
        this.propertyWetlands = value;
    }

    public int getRoofRepairs() {
        return roofRepairs;
    }

    public void setRoofRepairs(int value) {
        this.roofRepairs = value;
    }

    public int getRoofWarranty() {
        return roofWarranty;
    }

    public void setRoofWarranty(int value) {
        this.roofWarranty = value;
    }

    public int getRoofWarrantyTranferable() {
        return roofWarrantyTranferable;
    }

    public void setRoofWarrantyTranferable(int value) {
        this.roofWarrantyTranferable = value;
    }

    public int getSecurityObstructions() {
        return securityObstructions;
    }

    public void setSecurityObstructions(int value) {
        this.securityObstructions = value;
    }

    public int getSecuritySystem() {
        return securitySystem;
    }

    public void setSecuritySystem(int value) {
        this.securitySystem = value;
    }

    public String getSetInitialsBuyerSeller() {
        return setInitialsBuyerSeller;
    }

    public void setSetInitialsBuyerSeller(String value) {
        this.setInitialsBuyerSeller = value;
    }

    public int getSewerTypePlanned() {
        return sewerTypePlanned;
    }

    public void setSewerTypePlanned(int value) {
        this.sewerTypePlanned = value;
    }

    public int getSewerTypePrivate() {
        return sewerTypePrivate;
    }

    public void setSewerTypePrivate(int value) {
        this.sewerTypePrivate = value;
    }

    public int getSewerTypePublic() {
        return sewerTypePublic;
    }

    public void setSewerTypePublic(int value) {
        this.sewerTypePublic = value;
    }

    public String getSignatureBuyerSeller() {
        return signatureBuyerSeller;
    }

    public void setSignatureBuyerSeller(String value) {
        this.signatureBuyerSeller = value;
    }

    public String getSignatureSeller() {
        return signatureSeller;
    }

    public void setSignatureSeller(String value) {
        this.signatureSeller = value;
    }

    /**
     * String accessors follow the same pattern as the int ones: getStringX returns exactly what
     * setStringX stored, including null or an empty string, with no trimming.
     */
    public String getStringAnyPortionOfPropertySewerConnected() {
        return stringAnyPortionOfPropertySewerConnected;
    }

    public void setStringAnyPortionOfPropertySewerConnected(String value) {
        this.stringAnyPortionOfPropertySewerConnected = value;
    }

    public String getStringApplianceProblems() {
        return stringApplianceProblems;
    }

    public void setStringApplianceProblems(String value) {
        this.stringApplianceProblems = value;
    }

    public String getStringApproxAgeCooling() {
        return stringApproxAgeCooling;
    }

    public void setStringApproxAgeCooling(String value) {
        this.stringApproxAgeCooling = value;
    }

    public String getStringApproxAgeHeating() {
        return stringApproxAgeHeating;
    }

    public void setStringApproxAgeHeating(String value) {
        this.stringApproxAgeHeating = value;
    }

    public String getStringApproxYearFacilityInstalled() {
        return stringApproxYearFacilityInstalled;
    }

    public void setStringApproxYearFacilityInstalled(String value) {
        this.stringApproxYearFacilityInstalled = value;
    }

    public String getStringChimneyFireplaceProblems() {
        return stringChimneyFireplaceProblems;
    }

    public void setStringChimneyFireplaceProblems(String value) {
        this.stringChimneyFireplaceProblems = value;
    }

    public String getStringContractorContractorName() {
        return stringContractorContractorName;
    }

    public void setStringContractorContractorName(String value) {
        this.stringContractorContractorName = value;
    }

    public String getStringContractorPhoneNumber() {
        return stringContractorPhoneNumber;
    }

    public void setStringContractorPhoneNumber(String value) {
        this.stringContractorPhoneNumber = value;
    }

    public String getStringCoolingType() {
        return stringCoolingType;
    }

    public void setStringCoolingType(String value) {
        this.stringCoolingType = value;
    }

    public String getStringCracksSettling() {
        return stringCracksSettling;
    }

    public void setStringCracksSettling(String value) {
        this.stringCracksSettling = value;
    }

    public String getStringFacilityAlternativeSystemType() {
        return stringFacilityAlternativeSystemType;
    }

    public void setStringFacilityAlternativeSystemType(String value) {
        this.stringFacilityAlternativeSystemType = value;
    }

    public String getStringFacilityMaintenanceContract() {
        return stringFacilityMaintenanceContract;
    }

    public void setStringFacilityMaintenanceContract(String value) {
        this.stringFacilityMaintenanceContract = value;
    }

    public String getStringFloodPlainWay() {
        return stringFloodPlainWay;
    }

    public void setStringFloodPlainWay(String value) {
        this.stringFloodPlainWay = value;
    }

    public String getStringHeatedWaterType() {
        return stringHeatedWaterType;
    }

    public void setStringHeatedWaterType(String value) {
        this.stringHeatedWaterType = value;
    }

    public String getStringHeatingType() {
        return stringHeatingType;
    }

    public void setStringHeatingType(String value) {
        this.stringHeatingType = value;
    }

    public String getStringInteriorProblems() {
        return stringInteriorProblems;
    }

    public void setStringInteriorProblems(String value) {
        this.stringInteriorProblems = value;
    }

    public String getStringLastDateFacilityInspection() {
        return stringLastDateFacilityInspection;
    }

    public void setStringLastDateFacilityInspection(String value) {
        this.stringLastDateFacilityInspection = value;
    }

    public String getStringLeasedPropane() {
        return stringLeasedPropane;
    }

    public void setStringLeasedPropane(String value) {
        this.stringLeasedPropane = value;
    }

    public String getStringLicenseWork() {
        return stringLicenseWork;
    }

    public void setStringLicenseWork(String value) {
        this.stringLicenseWork = value;
    }

    public String getStringLicenseWorkCompleted() {
        return stringLicenseWorkCompleted;
    }

    public void setStringLicenseWorkCompleted(String value) {
        this.stringLicenseWorkCompleted = value;
    }

    public String getStringLicenseWorkGranted() {
        return stringLicenseWorkGranted;
    }

    public void setStringLicenseWorkGranted(String value) {
        this.stringLicenseWorkGranted = value;
    }

    public String getStringLicenseWorkRequirement() {
        return stringLicenseWorkRequirement;
    }

    public void setStringLicenseWorkRequirement(String value) {
        this.stringLicenseWorkRequirement = value;
    }

    public String getStringMilitaryFacility() {
        return stringMilitaryFacility;
    }

    public void setStringMilitaryFacility(String value) {
        this.stringMilitaryFacility = value;
    }

    public String getStringMineShafts() {
        return stringMineShafts;
    }

    public void setStringMineShafts(String value) {
        this.stringMineShafts = value;
    }

    public String getStringObservedPests() {
        return stringObservedPests;
    }

    public void setStringObservedPests(String value) {
        this.stringObservedPests = value;
    }

    public String getStringPastOrPresentFacility() {
        return stringPastOrPresentFacility;
    }

    public void setStringPastOrPresentFacility(String value) {
        this.stringPastOrPresentFacility = value;
    }

    public String getStringPastOrPresentFlooding() {
        return stringPastOrPresentFlooding;
    }

    public void setStringPastOrPresentFlooding(String value) {
        this.stringPastOrPresentFlooding = value;
    }

    public String getStringPastOrPresentMoldGrowth() {
        return stringPastOrPresentMoldGrowth;
    }

    public void setStringPastOrPresentMoldGrowth(String value) {
        this.stringPastOrPresentMoldGrowth = value;
    }

    public String getStringPastOrPresentWaterDamage() {
        return stringPastOrPresentWaterDamage;
    }

    public void setStringPastOrPresentWaterDamage(String value) {
        this.stringPastOrPresentWaterDamage = value;
    }

    public String getStringPastPresentAlterations() {
        return stringPastPresentAlterations;
    }

    public void setStringPastPresentAlterations(String value) {
        this.stringPastPresentAlterations = value;
    }

    public String getStringPastPresentDamageTermites() {
        return stringPastPresentDamageTermites;
    }

    public void setStringPastPresentDamageTermites(String value) {
        this.stringPastPresentDamageTermites = value;
    }

    public String getStringPastPresentDetectorProblems() {
        return stringPastPresentDetectorProblems;
    }

    public void setStringPastPresentDetectorProblems(String value) {
        this.stringPastPresentDetectorProblems = value;
    }

    public String getStringPastPresentElectricalProblems() {
        return stringPastPresentElectricalProblems;
    }

    public void setStringPastPresentElectricalProblems(String value) {
        this.stringPastPresentElectricalProblems = value;
    }

    public String getStringPastPresentHeaterProblems() {
        return stringPastPresentHeaterProblems;
    }

    public void setStringPastPresentHeaterProblems(String value) {
        this.stringPastPresentHeaterProblems = value;
    }

    public String getStringPastPresentPest() {
        return stringPastPresentPest;
    }

    public void setStringPastPresentPest(String value) {
        this.stringPastPresentPest = value;
    }

    public String getStringPastPresentPestDateLastService() {
        return stringPastPresentPestDateLastService;
    }

    public void setStringPastPresentPestDateLastService(String value) {
        this.stringPastPresentPestDateLastService = value;
    }

    public String getStringPastPresentPestNameServiceProvider() {
        return stringPastPresentPestNameServiceProvider;
    }

    public void setStringPastPresentPestNameServiceProvider(String value) {
        this.stringPastPresentPestNameServiceProvider = value;
    }

    public String getStringPastPresentPets() {
        return stringPastPresentPets;
    }

    public void setStringPastPresentPets(String value) {
        this.stringPastPresentPets = value;
    }

    public String getStringPastPresentPlumbingProblems() {
        return stringPastPresentPlumbingProblems;
    }

    public void setStringPastPresentPlumbingProblems(String value) {
        this.stringPastPresentPlumbingProblems = value;
    }

    public String getStringPastPresentProblemsHeatingCooling() {
        return stringPastPresentProblemsHeatingCooling;
    }

    public void setStringPastPresentProblemsHeatingCooling(String value) {
        this.stringPastPresentProblemsHeatingCooling = value;
    }

    public String getStringPastPresentProblemsSewer() {
        return stringPastPresentProblemsSewer;
    }

    public void setStringPastPresentProblemsSewer(String value) {
        this.stringPastPresentProblemsSewer = value;
    }

    public String getStringPastPresentSecurityProblems() {
        return stringPastPresentSecurityProblems;
    }

    public void setStringPastPresentSecurityProblems(String value) {
        this.stringPastPresentSecurityProblems = value;
    }

    public String getStringPastPresentTermiteTreatment() {
        return stringPastPresentTermiteTreatment;
    }

    public void setStringPastPresentTermiteTreatment(String value) {
        this.stringPastPresentTermiteTreatment = value;
    }

    public String getStringPastPresentWaterHeatingProblems() {
        return stringPastPresentWaterHeatingProblems;
    }

    public void setStringPastPresentWaterHeatingProblems(String value) {
        this.stringPastPresentWaterHeatingProblems = value;
    }

    public String getStringPastPresentWaterPressureProblems() {
        return stringPastPresentWaterPressureProblems;
    }

    public void setStringPastPresentWaterPressureProblems(String value) {
        this.stringPastPresentWaterPressureProblems = value;
    }

    public String getStringPastPresentWaterTreatmentProblems() {
        return stringPastPresentWaterTreatmentProblems;
    }

    public void setStringPastPresentWaterTreatmentProblems(String value) {
        this.stringPastPresentWaterTreatmentProblems = value;
    }

    public String getStringPastPresentWateringProblems() {
        return stringPastPresentWateringProblems;
    }

    public void setStringPastPresentWateringProblems(String value) {
        this.stringPastPresentWateringProblems = value;
    }

    public String getStringPermits() {
        return stringPermits;
    }

    public void setStringPermits(String value) {
        this.stringPermits = value;
    }

    public String getStringPermitsObtained() {
        return stringPermitsObtained;
    }

    public void setStringPermitsObtained(String value) {
        this.stringPermitsObtained = value;
    }

    public String getStringPropertyPastPresentAsbestosRadonLeadPaintPesticides() {
        return stringPropertyPastPresentAsbestosRadonLeadPaintPesticides;
    }

    public void setStringPropertyPastPresentAsbestosRadonLeadPaintPesticides(String value) {
        this.stringPropertyPastPresentAsbestosRadonLeadPaintPesticides = value;
    }

    public String getStringPropertySewerVerifiedDate() {
        return stringPropertySewerVerifiedDate;
    }

    public void setStringPropertySewerVerifiedDate(String value) {
        this.stringPropertySewerVerifiedDate = value;
    }

    public String getStringRepairsAlterationsFacility() {
        return stringRepairsAlterationsFacility;
    }

    public void setStringRepairsAlterationsFacility(String value) {
        this.stringRepairsAlterationsFacility = value;
    }

    public String getStringRoofRepairs() {
        return stringRoofRepairs;
    }

    public void setStringRoofRepairs(String value) {
        this.stringRoofRepairs = value;
    }

    public String getStringRoofWarrantyTransferable() {
        return stringRoofWarrantyTransferable;
    }

    public void setStringRoofWarrantyTransferable(String value) {
        this.stringRoofWarrantyTransferable = value;
    }

    public String getStringSecurityObstructions() {
        return stringSecurityObstructions;
    }

    public void setStringSecurityObstructions(String value) {
        this.stringSecurityObstructions = value;
    }

    public String getStringSewerNameOfProvider() {
        return stringSewerNameOfProvider;
    }

    public void setStringSewerNameOfProvider(String value) {
        this.stringSewerNameOfProvider = value;
    }

    public String getStringStructureDamage() {
        return stringStructureDamage;
    }

    public void setStringStructureDamage(String value) {
        this.stringStructureDamage = value;
    }

    public String getStringTermiteTreatmentProvider() {
        return stringTermiteTreatmentProvider;
    }

    public void setStringTermiteTreatmentProvider(String value) {
        this.stringTermiteTreatmentProvider = value;
    }

    public String getStringTypeHeater() {
        return stringTypeHeater;
    }

    public void setStringTypeHeater(String value) {
        this.stringTypeHeater = value;
    }

    public String getStringTypePipes() {
        return stringTypePipes;
    }

    public void setStringTypePipes(String value) {
        this.stringTypePipes = value;
    }

    public String getStringVicinityAirport() {
        return stringVicinityAirport;
    }

    public void setStringVicinityAirport(String value) {
        this.stringVicinityAirport = value;
    }

    /**
     * setStructureDamageFire(1) followed by setStructureDamageWater(1) leaves both at 1, and
     * getStringStructureDamage stays null unless it is set on its own.
     */
    public int getStructureDamageExpansiveSoil() {
        return structureDamageExpansiveSoil;
    }

    public void setStructureDamageExpansiveSoil(int value) {
        this.structureDamageExpansiveSoil = value;
    }

    public int getStructureDamageFire() {
        return structureDamageFire;
    }

    public void setStructureDamageFire(int value) {
        this.structureDamageFire = value;
    }

    public int getStructureDamageFlood() {
        return structureDamageFlood;
    }

    public void setStructureDamageFlood(int value) {
        this.structureDamageFlood = value;
    }

    public int getStructureDamageHail() {
        return structureDamageHail;
    }

    public void setStructureDamageHail(int value) {
        this.structureDamageHail = value;
    }

    public int getStructureDamageOther() {
        return structureDamageOther;
    }

    public void setStructureDamageOther(int value) {
        this.structureDamageOther = value;
    }

    public int getStructureDamageWater() {
        return structureDamageWater;
    }

    public void setStructureDamageWater(int value) {
        this.structureDamageWater = value;
    }

    public int getStructureDamageWind() {
        return structureDamageWind;
    }

    public void setStructureDamageWind(int value) {
        this.structureDamageWind = value;
    }

    public int getSystemsDetectorsCarbonMonoxideDetector() {
        return systemsDetectorsCarbonMonoxideDetector;
    }

    public void setSystemsDetectorsCarbonMonoxideDetector(int value) {
        this.systemsDetectorsCarbonMonoxideDetector = value;
    }

    public int getSystemsDetectorsFireDetection() {
        return systemsDetectorsFireDetection;
    }

    public void setSystemsDetectorsFireDetection(int value) {
        this.systemsDetectorsFireDetection = value;
    }

    public int getSystemsDetectorsFireSuppressionSprinkles() {
        return systemsDetectorsFireSuppressionSprinkles;
    }

    public void setSystemsDetectorsFireSuppressionSprinkles(int value) {
        this.systemsDetectorsFireSuppressionSprinkles = value;
    }

    public int getTermiteTreatmentWarranty() {
        return termiteTreatmentWarranty;
    }

    public void setTermiteTreatmentWarranty(int value) {
        this.termiteTreatmentWarranty = value;
    }

    public int getTermiteTreatmentWarrantyTransferable() {
        return termiteTreatmentWarrantyTransferable;
    }

    public void setTermiteTreatmentWarrantyTransferable(int value) {
        this.termiteTreatmentWarrantyTransferable = value;
    }

    public int getTypePipes() {
        return typePipes;
    }

    public void setTypePipes(int value) {
        this.typePipes = value;
    }

    public int getTypeSecuritySystemLeased() {
        return typeSecuritySystemLeased;
    }

    public void setTypeSecuritySystemLeased(int value) {
        this.typeSecuritySystemLeased = value;
    }

    public int getTypeSecuritySystemMonitored() {
        return typeSecuritySystemMonitored;
    }

    public void setTypeSecuritySystemMonitored(int value) {
        this.typeSecuritySystemMonitored = value;
    }

    public int getTypeSecuritySystemOther() {
        return typeSecuritySystemOther;
    }

    public void setTypeSecuritySystemOther(int value) {
        this.typeSecuritySystemOther = value;
    }

    public int getTypeSecuritySystemOwned() {
        return typeSecuritySystemOwned;
    }

    public void setTypeSecuritySystemOwned(int value) {
        this.typeSecuritySystemOwned = value;
    }

    public int getVicinityAirport() {
        return vicinityAirport;
    }

    public void setVicinityAirport(int value) {
        this.vicinityAirport = value;
    }

    public int getViewPastPresentPest() {
        return viewPastPresentPest;
    }

    public void setViewPastPresentPest(int value) {
        this.viewPastPresentPest = value;
    }

    public int getViewPastPresentPets() {
        return viewPastPresentPets;
    }

    public void setViewPastPresentPets(int value) {
        this.viewPastPresentPets = value;
    }

    public int getWaterFeatureHeatedSauna() {
        return waterFeatureHeatedSauna;
    }

    public void setWaterFeatureHeatedSauna(int value) {
        this.waterFeatureHeatedSauna = value;
    }

    public int getWaterFeatureHeatedSwimmingPool() {
        return waterFeatureHeatedSwimmingPool;
    }

    public void setWaterFeatureHeatedSwimmingPool(int value) {
        this.waterFeatureHeatedSwimmingPool = value;
    }

    public int getWaterFeatureTypeHotTub() {
        return waterFeatureTypeHotTub;
    }

    public void setWaterFeatureTypeHotTub(int value) {
        this.waterFeatureTypeHotTub = value;
    }

    public int getWaterFeatureTypePool() {
        return waterFeatureTypePool;
    }

    public void setWaterFeatureTypePool(int value) {
        this.waterFeatureTypePool = value;
    }

    public int getWaterFeatureTypeSauna() {
        return waterFeatureTypeSauna;
    }

    public void setWaterFeatureTypeSauna(int value) {
        this.waterFeatureTypeSauna = value;
    }

    public int getWaterFeatureTypeSpa() {
        return waterFeatureTypeSpa;
    }

    public void setWaterFeatureTypeSpa(int value) {
        this.waterFeatureTypeSpa = value;
    }

    public int getWaterFeatureTypeWaterFeature() {
        return waterFeatureTypeWaterFeature;
    }

    public void setWaterFeatureTypeWaterFeature(int value) {
        this.waterFeatureTypeWaterFeature = value;
    }

    /**
     * The Electic spelling carries into both accessors, so callers use getWaterHeaterTypeElectic
     * and setWaterHeaterTypeElectic as written.
     */
    public int getWaterHeaterTypeElectic() {
        return waterHeaterTypeElectic;
    }

    public void setWaterHeaterTypeElectic(int value) {
        this.waterHeaterTypeElectic = value;
    }

    public int getWaterHeaterTypeGas() {
        return waterHeaterTypeGas;
    }

    public void setWaterHeaterTypeGas(int value) {
        this.waterHeaterTypeGas = value;
    }

    public int getWaterHeaterTypeSolar() {
        return waterHeaterTypeSolar;
    }

    public void setWaterHeaterTypeSolar(int value) {
        this.waterHeaterTypeSolar = value;
    }

    public int getWaterTreamentSystemTypeOther() {
        return waterTreamentSystemTypeOther;
    }

    public void setWaterTreamentSystemTypeOther(int value) {
        this.waterTreamentSystemTypeOther = value;
    }

    public int getWaterTreamentSystemTypeReverseOsmosis() {
        return waterTreamentSystemTypeReverseOsmosis;
    }

    public void setWaterTreamentSystemTypeReverseOsmosis(int value) {
        this.waterTreamentSystemTypeReverseOsmosis = value;
    }

    public int getWaterTreamentSystemTypeWaterFiltration() {
        return waterTreamentSystemTypeWaterFiltration;
    }

    public void setWaterTreamentSystemTypeWaterFiltration(int value) {
        this.waterTreamentSystemTypeWaterFiltration = value;
    }

    public int getWaterTreamentSystemTypeWaterSoftener() {
        return waterTreamentSystemTypeWaterSoftener;
    }

    public void setWaterTreamentSystemTypeWaterSoftener(int value) {
        this.waterTreamentSystemTypeWaterSoftener = value;
    }

    public int getWaterTreatmentOwnerLeased() {
        return waterTreatmentOwnerLeased;
    }

    public void setWaterTreatmentOwnerLeased(int value) {
        this.waterTreatmentOwnerLeased = value;
    }

    public int getWaterTreatmentOwnerOwned() {
        return waterTreatmentOwnerOwned;
    }

    public void setWaterTreatmentOwnerOwned(int value) {
        this.waterTreatmentOwnerOwned = value;
    }

    public int getWateringSystemTypeAutomaticTimer() {
        return wateringSystemTypeAutomaticTimer;
    }

    public void setWateringSystemTypeAutomaticTimer(int value) {
        this.wateringSystemTypeAutomaticTimer = value;
    }

    public int getWateringSystemTypeBoth() {
        return wateringSystemTypeBoth;
    }

    public void setWateringSystemTypeBoth(int value) {
        this.wateringSystemTypeBoth = value;
    }

    public int getWateringSystemTypeManual() {
        return wateringSystemTypeManual;
    }

    public void setWateringSystemTypeManual(int value) {
        this.wateringSystemTypeManual = value;
    }

    /**
     * These setters write the fields declared at the end of the list. The same rule applies: no
     * check is made, and setStringPropertyAddress(null) stores null over any earlier text.
     */
    public void setStringApproxYearBuilt(String value) {
        this.stringApproxYearBuilt = value;
    }

    public void setStringDatePurchased(String value) {
        this.stringDatePurchased = value;
    }

    public void setStringExpirationDateCurrentLease(String value) {
        this.stringExpirationDateCurrentLease = value;
    }

    public void setStringLeasedLandExplain(String value) {
        this.stringLeasedLandExplain = value;
    }

    public void setStringLegalOwners(String value) {
        this.stringLegalOwners = value;
    }

    public void setStringOlderPersonHousingExplain(String value) {
        this.stringOlderPersonHousingExplain = value;
    }

    public void setStringPropertyAddress(String value) {
        this.stringPropertyAddress = value;
    }

    public void setStringRefundableDepositOrPrepaidRents(String value) {
        this.stringRefundableDepositOrPrepaidRents = value;
    }

    public void setStringRentalLengthOfTime(String value) {
        this.stringRentalLengthOfTime = value;
    }

    public void setStringVacantLengthOfTime(String value) {
        this.stringVacantLengthOfTime = value;
    }

    /**
     * Returning 0 declares that the flattened object holds no file descriptors, so the
     * CONTENTS_FILE_DESCRIPTOR bit is clear.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The whole object, with every int and String field, is handed to JsonParcel.write together
     * with the destination parcel. The flags argument is not passed on, so the output is the same
     * whether or not PARCELABLE_WRITE_RETURN_VALUE is set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing and reading both go through JsonParcel, so the parcel layout is whatever that
        // helper produces and consumes. This write and the CREATOR below must stay paired, because
        // a reader built differently would not match the written data.
        JsonParcel.write(this, dest);
    }

    /**
     * Android finds the creator through this public static field named CREATOR when it unparcels a
     * SpdsModel, so the name and modifiers must stay as they are. Creator needs no qualifier
     * because SpdsModel implements Parcelable and so inherits its nested type. JsonParcel.creator
     * receives the class literal so it can build SpdsModel instances.
     */
    public static final Creator<SpdsModel> CREATOR = JsonParcel.creator(SpdsModel.class);
}
